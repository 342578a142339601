package jalletor.marathi.english.translate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check used by both language buttons before a translation request is sent.
 */
public class a_2 {

	private final Context context;

	public a_2(Context context) {
		this.context = context;
	}

	/** True when the device has an active network that is connected. */
	public boolean a() {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		}
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
