/*
 * Fetches and lists the accounts referred by the signed-in user. onCreate checks connectivity,
 * then getLast5Trans fills the request URL from stored preferences, shows a progress dialog and
 * runs the GET on a background thread. The result comes back as a Message with what = 2 to a
 * Handler that is built on the calling main thread, so parsing and list binding run on the UI
 * thread. The parsed rows go into lastlist, which TansAdapter shares by reference to draw one row
 * per referral.
 */
package com.mobile.rkwallet.activitynew.reports;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.rkwallet.R;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.model.RefferModel;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;
import com.mobile.rkwallet.util.NetworkCheck;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRefferalListActivity extends AppCompatActivity{
	Dialog dialog;
	private ListView ListViewlast;
	private ImageView backarrow;
	private List<RefferModel> lastlist = new ArrayList<RefferModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_referallist);
		backarrow = (ImageView) findViewById(R.id.backarrow);
		ListViewlast = (ListView) findViewById(R.id.ListViewlast);


		// Relaxes the thread policy so StrictMode imposes no penalties for disk or network work on
		// the main thread.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}


		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// This check only shows a dialog when offline; whether the fetch starts is decided by the
		// second check below.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
		} else {
			NetworkCheck.onCreateDialog(this);
		}


		backarrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (!Apputils.isNetworkAvailable(this)) {
			Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
		} else {
			getLast5Trans();
		}
	}

	private void getLast5Trans() {
		String urllogin = new String(Apputils.RefferalTrans_Url);
		// Each placeholder is swapped for a URL-encoded preference value, for example "a b"
		// becomes "a+b"; encoded text never holds '$' or '\', so replaceAll treats it literally.
		urllogin = urllogin.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(MyRefferalListActivity.this, PrefManager.PREF_USERNAME)));
		urllogin = urllogin.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(MyRefferalListActivity.this, PrefManager.PREF_PASSWORD)));
		urllogin = urllogin.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(MyRefferalListActivity.this)));
		dialog = AppUtilsCommon.showDialogProgressBarNew(MyRefferalListActivity.this);
		final String finalUrllogin = urllogin;
		new Thread() {
			// The no-argument Handler binds to the Looper of the thread that runs this
			// initializer, which is the caller of getLast5Trans, not the new worker thread.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);

					switch (grpmsg2.what) {

						case 2:

							// Stops here once the activity is gone, so no views, toasts or the
							// dialog are touched after destruction.
							if (isDestroyed()) {
								return;
							}
							// Cleared before parsing so a repeated fetch does not append
							// duplicates.
							lastlist.clear();

							dialog.dismiss();

							String res = grpmsg2.getData().getString("text");
							res = res.trim();
							System.out.println("Response = " + res);

							if (res != null && !res.equals("")) {
								try {
									// On a JSONException, rows parsed before the bad object stay
									// in lastlist and are still shown; if the third object lacks
									// "UserId", the first two appear.
									JSONArray jsonArray = new JSONArray(res.trim());
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject jsonObject = jsonArray.getJSONObject(i);
										RefferModel refferModel = new RefferModel();
										refferModel.setUserName(jsonObject.getString("UserName"));
										refferModel.setMobileNo(jsonObject.getString("MobileNo"));
										refferModel.setUserId(jsonObject.getString("UserId"));
										lastlist.add(refferModel);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							else
							{
								// An empty body also leaves lastlist empty, so the "No Data" toast
								// below follows this one.
								Toast.makeText(MyRefferalListActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
							}

							if (lastlist.size() > 0) {
								TansAdapter adapter = new TansAdapter(MyRefferalListActivity.this, lastlist);
								ListViewlast.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							} else {
								Toast.makeText(MyRefferalListActivity.this, "No Data Available..!!!", Toast.LENGTH_SHORT).show();
							}
							break;

						default:
							break;
					}
				}
			};

			public void run() {
				// Every path below stores a "text" string, so the handler always receives one; on
				// an exception it is "" and leads to the error toast.
				Message grpresp = Message.obtain();
				grpresp.what = 2;
				String grptext = "";
				try {
					grptext = CustomHttpClient.executeHttpGet(finalUrllogin);
					Bundle b = new Bundle();
					b.putString("text", grptext);
					grpresp.setData(b);
				} catch (IOException e) {
					Bundle b = new Bundle();
					b.putString("text", grptext);
					grpresp.setData(b);
					e.printStackTrace();
				} catch (Exception e) {
					Bundle b = new Bundle();
					b.putString("text", grptext);
					grpresp.setData(b);
					e.printStackTrace();
					e.printStackTrace();
				}

				grpmessageHandler2.sendMessage(grpresp);

			}
		}.start();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Renders each referral as its user name and mobile number; getItem and getItemId both return
	 * the position rather than the model.
	 */
	public class TansAdapter extends BaseAdapter {

		private Context context;
		private List<RefferModel> lastlist2;
		private LayoutInflater inflater;

		public TansAdapter(Context homeScreenActivity, List<RefferModel> lastlist) {
			context = homeScreenActivity;
			this.lastlist2 = lastlist;
			inflater = (LayoutInflater) homeScreenActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return lastlist2.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			final ViewHolder holder;
			// Inflates and caches the two TextViews only for a new row; recycled rows reuse the
			// holder stored in the view tag.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.referal_item, parent, false);

				holder = new ViewHolder();
				holder.row00 = (TextView) vi.findViewById(R.id.tvOperator);
				holder.row11 = (TextView) vi.findViewById(R.id.tvCommission);

				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}

			RefferModel mlt = lastlist2.get(position);

			holder.row00.setText(mlt.getUserName());
			holder.row11.setText(mlt.getMobileNo());

			return vi;

		}

		public class ViewHolder {
			public TextView row00, row11;

		}
	}
}
