package jalletor.marathi.english.translate;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Expects exactly two parameters: the already-encoded text and a "target=xx" pair. It returns the
 * text between the first pair of quotes after the first ':' between the first '[' and the last
 * ']'. It returns null on URL or I/O failure. The Context argument is not kept.
 */
public class TranslateTask extends AsyncTask<String, Void, String>
{

	TranslateTask(Context context)
	{
	}

	@Override
	protected String doInBackground(String... input)
	{
		
		String inputText = input[0];
		String selectedLanguage = input[1];
		


		try {

			// Place the link to the RESTful service into the URL class.
			String primaryKey = "YOUR_API_KEY";

			// With text "good%20morning" and "target=mr" the query ends in
			// "&target=mr&q=good%20morning".
			// The service's base URL: the translate.url system property, else the web API.
			String urlString = System.getProperty("translate.url",
					"https://www.googleapis.com/language/translate/v2") + "?key="
					+ primaryKey
					+ '&'
					+ selectedLanguage
					+ '&'
					+ "q="
					+ inputText;



			URL url = new URL(urlString);

			// Open the connection to the server. Returns a
			// urlconnection.
			// Can be directly cast to HttpURLconnection - so
			// cast!
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();

			StringBuilder total = new StringBuilder();

			try {
				// Open input stream from the HttpURLConnection
				// conection [get info
				// from the connection.]
				InputStream in = urlConnection.getInputStream();

				// Create a buffered reader to read input stream -
				// by the line.
				BufferedReader r = new BufferedReader(
						new InputStreamReader(in));

				String line;
				while ((line = r.readLine()) != null) {
					total.append(line).append('\n');
				}

				/*
				 * Once we have read the web content, we close everything.
				 */
				r.close();
				in.close();
			} finally {
				// Also when an error status or a broken read throws above.
				urlConnection.disconnect();
			}

			// At this point - total is a string builder which has
			// the web content - separated by line breaks. The method
			// toString is used to convert it into a string and store it in text.
			String text = total.toString();

			/*
			 * Once the contents are fetched, they are "trimmed".
			 */

			String text2 = text.trim();

			// Character 91 is the first '[' in the response; everything
			// after it is kept.
			int i = text2.indexOf(91);
			// Example: {"data":{"translations":[{"translatedText":"Hola"}]}} keeps
			// {"translatedText":"Hola"}, the ':' split gives "Hola"}, and quotes at 0 and 5 give
			// Hola. With no '[' present, i is -1 and the whole text is kept.
			String text3 = text2.substring(i + 1);


			// The part up to the last ']' is split at the first ':' so that the
			// key and the translated value are separated, and a ']' or ':' in the text stays.
			String[] keyAndValue = text3.substring(0, text3.lastIndexOf("]"))
					.split(":", 2);

			// A response with no ']', no ':' or no closing quote throws a runtime exception here.
			// Only the two catches below return null.
			String value = keyAndValue[1];

			// double quote (") or quotation mark or inverted
			// commas is character 34 (22 in hexadecimal).
			int j= value.indexOf("\""); //this is the first position of a "
			
			//the next step adds 1 to the quotation mark position and uses that as the beginning index of the substring 
			String forsubstr = value.substring(j + 1);
			

			// the translated text ends at the next quotation mark
			int k = forsubstr.indexOf("\"");
			String finalOutput = forsubstr.substring(0, k);

			Log.d("Translation Result:", finalOutput);
			
			return finalOutput;// This is returned to the onPostExecute() -
									// R parameter.

		}
		catch (MalformedURLException e) {
			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();

		}

		return null;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
    }

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

}
