/*
 * Robolectric tests that drive MainActivity through its views, options menu, clipboard, speech and
 * exit dialog, and check the toasts, intents and field text that come back. Every test builds a
 * fresh activity with start(), sets fields through view() and then clicks a view, a menu item or
 * Back. The three static helpers are package-level so that TranslationTest and Launcher can start
 * the activity and wait for translations the same way. Toasts, the last TextToSpeech and the
 * latest dialog are read from Robolectric shadows, so a check reads whatever the most recent
 * action produced.
 */
package jalletor.marathi.english.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the activity that the manifest names as the launcher, as the device would. */
	static MainActivity start() {
		Context context = RuntimeEnvironment.getApplication();
		// Resolving the launcher from the manifest, rather than naming MainActivity directly,
		// makes a wrong launcher entry fail here in every test.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, so layout, listeners and
		// the TextToSpeech instance exist before any test touches them.
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	static TextView view(Activity activity, int id) {
		// The result is assigned to TextView through findViewById's generic return, so an id whose
		// view is not a TextView throws ClassCastException here.
		return activity.findViewById(id);
	}

	/** Waits for the translation tasks started so far, then delivers their results on the main thread. */
	static void finishTranslations() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs one job at a time in the order they were submitted, so this
		// countDown runs only after every job queued before it has finished its background work.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		// If a queued job is still running after 30 seconds, the assertion fails instead of the
		// test hanging.
		assertTrue(done.await(30, TimeUnit.SECONDS));
		// The jobs' results are posted to the main looper, and idling it runs them, so the output
		// field is updated when this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsLayoutAndMenu() {
		MainActivity activity = start();
		assertTrue(activity.findViewById(R.id.inputEditText) instanceof EditText);
		for (int id : new int[] {R.id.ouputEditText, R.id.lan1, R.id.lan2, R.id.speakerControl, R.id.Sha1,
				R.id.Copy1}) {
			assertNotNull(activity.findViewById(id));
		}
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("Clear", menu.findItem(R.id.menu_settings).getTitle());
		assertEquals("Voice input", menu.findItem(R.id.menu1).getTitle());
		assertEquals("Paste", menu.findItem(R.id.pas).getTitle());
	}

	@Test
	public void noNetworkToastsAndSendsNothing() {
		MainActivity activity = start();
		ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
		// With no active network, ConnectionDetector reports false, which both language buttons
		// must check before sending.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		view(activity, R.id.inputEditText).setText("good morning");
		view(activity, R.id.ouputEditText).setText("before");
		for (int id : new int[] {R.id.lan1, R.id.lan2}) {
			// Resetting before each click makes the toast read next belong to that button alone.
			ShadowToast.reset();
			activity.findViewById(id).performClick();
			assertEquals("No internet!", ShadowToast.getTextOfLatestToast());
			// The output keeps its earlier text, which shows that no translation result was
			// written.
			assertEquals("before", view(activity, R.id.ouputEditText).getText().toString());
		}
	}

	@Test
	public void speakerSpeaksOutputAndFailedInitToasts() {
		MainActivity activity = start();
		view(activity, R.id.ouputEditText).setText("hello");
		activity.findViewById(R.id.speakerControl).performClick();
		// The activity's speech engine is the most recent TextToSpeech created, because start()
		// just built it.
		ShadowTextToSpeech tts = Shadow.extract(ShadowTextToSpeech.getLastTextToSpeechInstance());
		assertEquals("hello", tts.getLastSpokenText());

		// Calling the init listener with ERROR acts out an engine that failed to start, without a
		// real engine.
		tts.getOnInitListener().onInit(TextToSpeech.ERROR);
		assertEquals("TTS Initialization failed!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOpensChooserWithOutputText() {
		MainActivity activity = start();
		view(activity, R.id.ouputEditText).setText("shared words");
		activity.findViewById(R.id.Sha1).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT, so the shared text is
		// checked on that inner intent.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("shared words", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void copyPutsOutputOnClipboard() {
		MainActivity activity = start();
		view(activity, R.id.ouputEditText).setText("copied words");
		activity.findViewById(R.id.Copy1).performClick();
		ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
		assertEquals("copied words", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Copied to clipboard.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearEmptiesBothFields() {
		MainActivity activity = start();
		view(activity, R.id.inputEditText).setText("in");
		view(activity, R.id.ouputEditText).setText("out");
		// clickMenuItem returns true only when the activity handled the item.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_settings));
		assertEquals("", view(activity, R.id.inputEditText).getText().toString());
		assertEquals("", view(activity, R.id.ouputEditText).getText().toString());
		assertEquals("Cleared Test", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void voiceInputFillsInputWithBestMatch() {
		MainActivity activity = start();
		view(activity, R.id.inputEditText).setText("old");
		shadowOf(activity).clickMenuItem(R.id.menu1);
		// The recognizer request is taken from the started-for-result list, so results can be sent
		// back to it with receiveResult.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());

		// A result with no list leaves the field as it was.
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
		assertEquals("old", view(activity, R.id.inputEditText).getText().toString());

		Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<>(Arrays.asList("best match", "second")));
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
		assertEquals("best match", view(activity, R.id.inputEditText).getText().toString());
	}

	@Test
	public void voiceInputWithoutRecognizerToasts() {
		MainActivity activity = start();
		// checkActivities(true) makes starting an intent that no installed activity resolves
		// throw, so the toast shows how the activity handles a missing recognizer.
		shadowOf(activity.getApplication()).checkActivities(true);
		shadowOf(activity).clickMenuItem(R.id.menu1);
		assertEquals("Not recognized", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pasteReplacesInputAndEmptyClipboardChangesNothing() {
		MainActivity activity = start();
		ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
		view(activity, R.id.inputEditText).setText("old");
		// With no primary clip, Paste must leave the input as it is.
		clipboard.clearPrimaryClip();
		shadowOf(activity).clickMenuItem(R.id.pas);
		assertEquals("old", view(activity, R.id.inputEditText).getText().toString());

		clipboard.setPrimaryClip(ClipData.newPlainText("label", "pasted"));
		shadowOf(activity).clickMenuItem(R.id.pas);
		assertEquals("pasted", view(activity, R.id.inputEditText).getText().toString());
	}

	@Test
	public void backAsksBeforeExit() {
		MainActivity activity = start();
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog shadow = shadowOf(dialog);
		assertEquals(activity.getString(R.string.Exitq), shadow.getTitle().toString());
		assertEquals(activity.getString(R.string.Exitqq), shadow.getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs the posted dialog-button messages, so Finishing is checked only after the
		// button's listener has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
