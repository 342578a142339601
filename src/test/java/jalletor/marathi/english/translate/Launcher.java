package jalletor.marathi.english.translate;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import translationserver.TranslationServer;

/**
 * Starts the app in its host here, Robolectric: launches the activity that the manifest names as
 * the launcher, pointed at the translation stand-in in stubs/ (started here on a free port unless
 * translate.url is set), and lets a person use its screen from the terminal, one command a line:
 * type TEXT (fills the input), click ID (lan1, lan2, speakerControl, Sha1, Copy1), menu ID
 * (menu_settings, menu1, pas), back, yes, no (the exit dialog's buttons), quit. After each command
 * it prints the two fields and whatever the app showed or started.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	public static void main(String[] args) {
		for (Failure failure : JUnitCore.runClasses(Launcher.class).getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(0);
	}

	private MainActivity activity;

	private int toasts;

	@Test
	public void run() throws Exception {
		if (System.getProperty("translate.url") == null) {
			System.setProperty("translate.url", new TranslationServer(0).start().url());
		}
		System.out.println("Translation server: " + System.getProperty("translate.url"));
		activity = MainActivityTest.start();
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			items.append(' ').append(activity.getResources().getResourceEntryName(item.getItemId()))
					.append(" (").append(item.getTitle()).append(')');
		}
		System.out.println(activity.getTitle() + " started. Menu:" + items);
		show();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (!activity.isFinishing() && (line = in.readLine()) != null && !line.equals("quit")) {
			String[] command = line.trim().split(" ", 2);
			String argument = command.length > 1 ? command[1] : "";
			switch (command[0]) {
			case "type":
				MainActivityTest.view(activity, R.id.inputEditText).setText(argument);
				break;
			case "click":
				activity.findViewById(id(argument)).performClick();
				break;
			case "menu":
				shadowOf(activity).clickMenuItem(id(argument));
				break;
			case "back":
				activity.onBackPressed();
				break;
			case "yes":
			case "no":
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				dialog.getButton(command[0].equals("yes") ? DialogInterface.BUTTON_POSITIVE
						: DialogInterface.BUTTON_NEGATIVE).performClick();
				break;
			default:
				System.out.println("commands: type TEXT, click ID, menu ID, back, yes, no, quit");
			}
			MainActivityTest.finishTranslations();
			show();
		}
		System.out.println(activity.isFinishing() ? "Activity finished." : "Closed.");
	}

	private int id(String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	private void show() {
		System.out.println("  input:  " + MainActivityTest.view(activity, R.id.inputEditText).getText());
		System.out.println("  output: " + MainActivityTest.view(activity, R.id.ouputEditText).getText());
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("  toast:  " + ShadowToast.getTextOfLatestToast());
		}
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		ShadowTextToSpeech speech = Shadow.extract(tts);
		if (speech.getLastSpokenText() != null) {
			System.out.println("  spoken: " + speech.getLastSpokenText());
			speech.clearLastSpokenText();
		}
		Intent started = shadowOf(activity).getNextStartedActivity();
		if (started != null) {
			System.out.println("  started: " + started + " " + started.getExtras());
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  dialog: " + shadowOf(dialog).getTitle() + " - "
					+ shadowOf(dialog).getMessage() + " [yes/no]");
		}
	}
}
