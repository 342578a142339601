/*
 * Runs a local TranslationServer for each test and points the app at it through the translate.url
 * system property, then checks what each language button writes to the output field. The server
 * translates word by word and keeps unknown words, so the expected strings follow from its word
 * list.
 */
package jalletor.marathi.english.translate;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import translationserver.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class TranslationTest {

	private TranslationServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, so tests never collide over a fixed one.
		server = new TranslationServer(0).start();
		System.setProperty("translate.url", server.url());
	}

	@After
	public void stopServer() throws Exception {
		server.close();
		// Clearing the property keeps later tests from sending requests to this closed server.
		System.clearProperty("translate.url");
	}

	private static String translate(String input, int button) throws InterruptedException {
		MainActivity activity = MainActivityTest.start();
		// Presetting "before" tells apart an untouched output from one the translation rewrote.
		MainActivityTest.view(activity, R.id.ouputEditText).setText("before");
		MainActivityTest.view(activity, R.id.inputEditText).setText(input);
		activity.findViewById(button).performClick();
		// The click returns without waiting for the server: the answer comes later.
		assertEquals("before", MainActivityTest.view(activity, R.id.ouputEditText).getText().toString());
		MainActivityTest.finishTranslations();
		return MainActivityTest.view(activity, R.id.ouputEditText).getText().toString();
	}

	@Test
	public void marathiButtonTranslatesToMarathi() throws Exception {
		// The server splits only on spaces, so this result needs the line break to reach it as a
		// word break.
		assertEquals("चांगला सकाळ मित्र", translate("good morning\nfriend", R.id.lan2));
	}

	@Test
	public void englishButtonTranslatesToEnglish() throws Exception {
		assertEquals("hello friend", translate("नमस्कार मित्र", R.id.lan1));
	}

	@Test
	public void colonsAndBracketsInTheTextAreKept() throws Exception {
		// The colon and bracket must get through the query encoding and the JSON reply unchanged,
		// and the server keeps unknown words as they are.
		assertEquals("note: मित्र", translate("note: friend", R.id.lan2));
		assertEquals("a]b मित्र", translate("a]b friend", R.id.lan2));
	}

	@Test
	public void noServerEmptiesOutput() throws Exception {
		// With the socket closed before the click, the request fails, and the output is expected
		// to end up empty.
		server.close();
		assertEquals("", translate("good", R.id.lan2));
	}
}
