package jalletor.marathi.english.translate;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Activity whose two language buttons run the same flow: count words, vibrate, check network, then
 * send the percent-encoded input with a fixed target pair. inputEditText and outputEditText are
 * static so the paste menu handler can reach them through the class name. Every onCreate assigns
 * them again.
 */
public class MainActivity extends AppCompatActivity {

	Context context = this;

	static EditText inputEditText;

	static TextView outputEditText;
	

	private ClipboardManager clipboard;

	private TextToSpeech tts;


	int wordCount;


	public MainActivity() {
		new StartAppAd(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StartAppSDK.init(this, getResources().getString(R.string.banner), true);
		StartAppAd.disableSplash();

		StartAppAd.enableAutoInterstitial(); //switch = on

		// Automatic interstitials are spaced 75 seconds apart. This ad setup runs before
		// setContentView, so it is in place before any view exists.
		StartAppAd.setAutoInterstitialPreferences(
				new AutoInterstitialPreferences().setSecondsBetweenAds(75));

		setContentView(R.layout.activity_main);
		
		// Fetched once here and reused by Copy1 and the paste menu item, so both rely on onCreate
		// having run.
		clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

		inputEditText = findViewById(R.id.inputEditText);
		outputEditText = findViewById(R.id.ouputEditText);
		Button lan1 = findViewById(R.id.lan1);
		Button lan2 = findViewById(R.id.lan2);
		ImageView speakerControl = findViewById(R.id.speakerControl);
		ImageView Sha1 = findViewById(R.id.Sha1);
		ImageView Copy1 = findViewById(R.id.Copy1);

		speakerControl.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String Text = outputEditText.getText().toString();
				// tts is assigned at the end of onCreate, before any click can be delivered, so it
				// is never null here. speak returns ERROR (-1) when it cannot queue the text, for
				// example before onInit has run. QUEUE_FLUSH drops anything still being spoken.
				if (tts.speak(Text, TextToSpeech.QUEUE_FLUSH, null) == TextToSpeech.ERROR) {
					Log.e("TTS", "Error in converting Text to Speech!");
				}
			}
		});

		Sha1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String Text = outputEditText.getText().toString();
				// Share code
				Intent share = new Intent(Intent.ACTION_SEND);
				// Shared with the text/html MIME type even though the extra is the plain text of
				// the output view.
				share.setType("text/html");
				share.putExtra(Intent.EXTRA_TEXT, Text);
				startActivity(Intent.createChooser(share, "Share using"));
			}
		});

		Copy1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ClipData clip = ClipData.newPlainText("Source Text",
						outputEditText.getText().toString());
				clipboard.setPrimaryClip(clip);
				Toast.makeText(getApplicationContext(), "Copied to clipboard.",
						Toast.LENGTH_LONG).show();
			}
		});

		lan2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Target language of translation - Marathi ("mr")
                                
				String words = inputEditText.getText().toString();
				String[] allWords = null;
				// Splits on runs of whitespace. An empty field gives [""], so wordCount is 1, and
				// leading blanks add an empty first element: "  a b" gives 3.
				allWords = words.split("\\s+");

				wordCount = allWords.length;

				// Text input from EditText is converted to string and stored.
				String inputText = inputEditText.getText().toString();

				Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				// 35 ms of tap feedback. The no-internet branch adds a longer 150 ms buzz.
				vibrator.vibrate(35);

				final ConnectionDetector cd = new ConnectionDetector(
						MainActivity.this);

                        
				// Only with a connection is a request sent; otherwise the user gets just
				// the toast and the vibration.
				boolean isInternetPresent = cd.isConnectingToInternet();

				if (isInternetPresent) {

					// After pressing the Translate button, the text input is
					// converted into suitable format to
					// be used in URL (blank spaces are encoded suitably)
					String tempText = inputEditText.getText().toString();
					// Every character but letters, digits and _-!.~'()* is percent-encoded, and
					// newlines then become %20 like spaces: "good morning\nfriend" becomes
					// "good%20morning%20friend", and '&' or '#' can't cut the query short.
					String modifiedText = Uri.encode(tempText);
					String modifiedText2 = modifiedText.replace("%0A", "%20");
					inputText = modifiedText2;

					// Passed as a ready-made key=value pair, which TranslateTask joins into the
					// URL with '&' as is.
					String TargetLan = "target=mr";

					translate(inputText, TargetLan);

				} else {
					Toast toast = Toast.makeText(MainActivity.this,

					"No internet!", Toast.LENGTH_LONG);
					/*
					 * Creating toast at runtime requires two steps. The first
					 * statement calls makeText() to initialize a new Toast and
					 * set it up with the Context, the text
					 * string, and the duration for the toast. The makeText()
					 * method returns an entirely initialized Toast object.
					 */
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					
					vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
					vibrator.vibrate(150);

				}
			}
		});
				
			

		// Mirrors the lan2 handler step for step, with only the target pair differing, so keep the
		// two in step when changing either.
		lan1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Target language of translation - English ("en")

				String words = inputEditText.getText().toString();
				String[] allWords = null;
				allWords = words.split("\\s+");

				wordCount = allWords.length;

				// Text input from EditText is converted to string and stored.
				String inputText = inputEditText.getText().toString();

				Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				vibrator.vibrate(35);

				final ConnectionDetector cd = new ConnectionDetector(
						MainActivity.this);

                        
				boolean isInternetPresent = cd.isConnectingToInternet();

				if (isInternetPresent) {

					// After pressing the Translate button, the text input is
					// converted into suitable format to
					// be used in URL (blank spaces are encoded suitably)
					String tempText = inputEditText.getText().toString();
					String modifiedText = Uri.encode(tempText);
					String modifiedText2 = modifiedText.replace("%0A", "%20");
					inputText = modifiedText2;

					String TargetLan = "target=en";

					translate(inputText, TargetLan);

				} else {
					Toast toast = Toast.makeText(MainActivity.this,

					"No internet!", Toast.LENGTH_LONG);
					/*
					 * Creating toast at runtime requires two steps. The first
					 * statement calls makeText() to initialize a new Toast and
					 * set it up with the Context, the text
					 * string, and the duration for the toast. The makeText()
					 * method returns an entirely initialized Toast object.
					 */
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					
					vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
					vibrator.vibrate(150);
				}
			}
		});

		/*
		 * Initializing TextToSpeech with the application context and an
		 * OnInitListener that sets the language once the engine is ready.
		 */
		tts = new TextToSpeech(getApplicationContext(),
				new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						if (status == TextToSpeech.SUCCESS) {
							// Set preferred language to the device's default locale.
							// Note that a language may not be available, and
							// the result will indicate this.
							int result = tts.setLanguage(Locale.getDefault());
							// An unsupported language is only logged, and speak stays callable
							// afterwards.
							if (result == TextToSpeech.LANG_MISSING_DATA
									|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
								// Language data is missing or the language is
								// not supported.
								Log.e("TTS", "The Language is not supported!");
							} else {
								Log.i("TTS", "Language Supported.");
							}
							Log.i("TTS", "Initialization success.");
						} else {
							Toast.makeText(getApplicationContext(),
									"TTS Initialization failed!",
									Toast.LENGTH_SHORT).show();
							Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
							vibrator.vibrate(35);	
						}
					}
				});
		

	}
	
	private void clearText() {
		// Looks up the same ids that back the static fields, so both fields end up empty.
		TextView txt3 = findViewById(R.id.inputEditText);
		txt3.setText("");
		TextView txt4 = findViewById(R.id.ouputEditText);
		txt4.setText("");

		Toast toast = Toast.makeText(getApplicationContext(), "Cleared Test",
				Toast.LENGTH_SHORT);
		toast.show();

	}

	public void startVoiceInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say Something");

		try {

			// 100 is the request code matched in onActivityResult, so change both together. The
			// catch handles a device with no speech recognizer.
			startActivityForResult(intent, 100);

		} catch (ActivityNotFoundException e) {

			Toast toast = Toast.makeText(this, "Not recognized",
					Toast.LENGTH_LONG);
			/*
			 * Creating toast at runtime requires two steps. The first statement
			 * calls makeText() to initialize a new Toast and set it up with the
			 * application Context (this), the text string, and the duration for
			 * the toast. The makeText() method returns an entirely initialized
			 * Toast object.
			 */
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		}
	}

	// for voice input
	@SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 100: {
			// Only the first entry of the result list, the best match, is used. An empty or
			// missing list throws inside the try and leaves the field unchanged.
			if (resultCode == RESULT_OK && null != data) {
				try {
					TextView txt = findViewById(R.id.inputEditText);
					ArrayList<String> result = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					txt.setText(result.get(0));
				} catch (Exception e) {
				}
			}
		}
		}
	}

	@Override
	public void onBackPressed() {
		final AlertDialog.Builder exitAlert = new AlertDialog.Builder(
				MainActivity.this);

		exitAlert.setIcon(android.R.drawable.ic_dialog_alert);

		exitAlert.setTitle(getResources().getString(R.string.Exitq));

		exitAlert.setMessage(getResources().getString(R.string.Exitqq));

		// "Yes" finishes the activity. "No" is given no listener.
		exitAlert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				finish();

			}

		});

		exitAlert.setNegativeButton("No", null);

		exitAlert.show();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
    public void onDestroy() {
        // Don't forget to shutdown tts!
        super.onDestroy();
        // tts stays null if onCreate ended before creating it. stop comes before shutdown so
        // speech in progress ends before the engine is released.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		if (id == R.id.menu_settings) {

			clearText();

			return true;
		}
		if (id == R.id.menu1) {
			
			startVoiceInput();
			
			return true;
		}
		if (id == R.id.pas) {
			
			// Only the first clip item is pasted. coerceToText also turns URI or intent items into
			// text. The input field is overwritten, not appended to.
			ClipData clip = clipboard.getPrimaryClip();
			// Nothing to paste when the clipboard is empty.
			if (clip == null || clip.getItemCount() == 0) {
				return true;
			}
		    String content = clip.getItemAt(0).coerceToText(getApplicationContext()).toString();


	        MainActivity.inputEditText.setText(content);
	        
			Toast toast = Toast.makeText(this,"Pasted", Toast.LENGTH_LONG);
			/*
			 * Creating toast at runtime requires two steps. The first
			 * statement calls makeText() to initialize a new Toast and
			 * set it up with the application Context (this), the text
			 * string, and the duration for the toast. The makeText()
			 * method returns an entirely initialized Toast object.
			 */
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			
			return true;
		}
		
		return super.onOptionsItemSelected(item);

	}

	void translate(String inputText, String targetLanguage) {
		/*
		 * Connectivity happens in a separate class - TranslateTask - which
		 * extends AsyncTask.
		 */
		// AsyncTask<S, P, R>: S is data to be fed into the process. In our
		// case, the translation string is required, so we use String.
		// P: progress indicated while performing operations in the
		// background.
		// R: is the result of that execution. Finally, result - as a String
		// (the translated text) is stored in R = String.
		AsyncTask<String, Void, String> task = new TranslateTask(MainActivity.this) {

			@Override
			protected void onPostExecute(String translatedString) {
				// The translated text is set to the output field in the MainActivity for
				// display to the user. On failure translatedString is null: setText(null)
				// empties the output, the user is told and the log shows "null".
				if (translatedString == null) {
					Toast.makeText(MainActivity.this, "Translation failed",
							Toast.LENGTH_LONG).show();
				}
				outputEditText.setText(translatedString);
				Log.d("Translation ", String.valueOf(translatedString));
			}

			@Override
			protected void onCancelled(String translatedString) {
				// Reached instead of onPostExecute when doInBackground throws.
				onPostExecute(null);
			}
		};

		/*
		 * The task.execute() method is executed. It feeds the strings inputText
		 * and targetLanguage to the TranslateTask class, and returns at once: the
		 * translated text comes back in onPostExecute on the UI thread.
		 */
		task.execute(inputText, targetLanguage);
	}

}
