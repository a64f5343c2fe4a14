/*
 * Shows one summary per day for the chosen date range: opening and closing balance plus the day's
 * wallet, revert, recharge, refund, withdrawal, commission and surcharge figures.
 * getDailyStatement sends the saved account values and trimmed dates, fetches on a background
 * thread and lets a main-thread Handler turn each JSON object into a ModelDailyStatement. The
 * handler then attaches a new TansAdapter. onCreate and the search button both start the fetch,
 * and a missing network only shows NetworkCheck's dialog.
 */
package com.mobile.rkwallet.activitynew.reports;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.rkwallet.R;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.model.ModelDailyStatement;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;
import com.mobile.rkwallet.util.NetworkCheck;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** One summary row per day between two dates. */
public class DailyStatementActivity extends AppCompatActivity implements View.OnClickListener {
	private EditText edtStartDT, edtEndDT;
	private ListView ListViewlast;
	private Dialog progressDialog;
	/**
	 * Only the handler fills this list, on the UI thread, and TansAdapter reads it by position.
	 */
	private List<ModelDailyStatement> lastlist = new ArrayList<ModelDailyStatement>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_statement_report);

		ImageView backarrow = (ImageView) findViewById(R.id.backarrow);
		edtStartDT = (EditText) findViewById(R.id.txtFromDate);
		edtEndDT = (EditText) findViewById(R.id.txtToDate);
		Button btnSubmit = (Button) findViewById(R.id.btnSearch);
		ListViewlast = (ListView) findViewById(R.id.ListViewlast);

		NetworkInfo netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
			NetworkCheck.onCreateDialog(DailyStatementActivity.this);
		}

		edtStartDT.setOnClickListener(this);
		edtEndDT.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		backarrow.setOnClickListener(this);

		getDailyStatement();
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSearch) {
			getDailyStatement();
		} else if (v.getId() == R.id.backarrow) {
			finish();
		} else {
			// Only the two date fields reach this branch; pickDate is given the tapped field to
			// write the chosen date into.
			AppUtilsCommon.pickDate(this, (EditText) v);
		}
	}

	private void getDailyStatement() {
		String urllogin = Apputils.DailyStatement_Url;
		// Each placeholder is replaced with a URL-encoded value, which cannot contain the $ or \
		// that replaceAll treats as special in its replacement.
		urllogin = urllogin.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_USERNAME)));
		urllogin = urllogin.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_PASSWORD)));
		urllogin = urllogin.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(this)));
		urllogin = urllogin.replaceAll("<stdt>", URLEncoder.encode(edtStartDT.getText().toString().trim()));
		urllogin = urllogin.replaceAll("<eddt>", URLEncoder.encode(edtEndDT.getText().toString().trim()));
		final String requestUrl = urllogin;

		progressDialog = AppUtilsCommon.showDialogProgressBarNew(DailyStatementActivity.this);
		new Thread() {
			// Built during new Thread() on the UI thread, so this Handler runs handleMessage on
			// the main looper where views may be changed.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message grpmsg2) {
					// Clearing first means a connection error or an empty answer leaves no rows
					// from the previous range.
					lastlist.clear();
					progressDialog.dismiss();
					String grpresp = grpmsg2.getData().getString("text").trim();
					if (!grpresp.equals("")) {
						try {
							JSONArray ja = new JSONArray(grpresp);
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jo = ja.getJSONObject(i);
								ModelDailyStatement mlt = new ModelDailyStatement();
								// getString throws on any missing key, so one incomplete object
								// stops the loop: objects before it stay in the list and later
								// ones are dropped.
								mlt.setCreatedDate(jo.getString("CreatedDate"));
								mlt.setOpening_Balance(jo.getString("Opening_Balance"));
								mlt.setWallet(jo.getString("Wallet"));
								mlt.setRevert(jo.getString("Revert"));
								mlt.setRecharge(jo.getString("Recharge"));
								mlt.setRefund(jo.getString("Refund"));
								mlt.setWithDrawal(jo.getString("WithDrawal"));
								mlt.setClosing_Balance(jo.getString("Closing_Balance"));
								mlt.setSurcharge_AmountP(jo.getString("Surcharge_AmountP"));
								mlt.setCommission_AmountP(jo.getString("Commission_AmountP"));
								mlt.setCommission_AmountM(jo.getString("Commission_AmountM"));
								mlt.setSurcharge_AmountM(jo.getString("Surcharge_AmountM"));
								lastlist.add(mlt);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(DailyStatementActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
					}
					// A new adapter each time makes the ListView redraw from the refilled
					// lastlist. After a connection error, both the error toast and the "No Data"
					// toast appear.
					ListViewlast.setAdapter(new TansAdapter());
					if (lastlist.size() == 0) {
						Toast.makeText(DailyStatementActivity.this, "No Data Available..!!!", Toast.LENGTH_SHORT).show();
					}
				}
			};

			public void run() {
				String grptext = "";
				try {
					grptext = CustomHttpClient.executeHttpGet(requestUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message grpresp = Message.obtain();
				Bundle b = new Bundle();
				b.putString("text", grptext);
				grpresp.setData(b);
				grpmessageHandler2.sendMessage(grpresp);
			}
		}.start();
	}

	public class TansAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return lastlist.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the ModelDailyStatement; getView reads lastlist
			// directly instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the ListView offers one; each text view set below is
			// rewritten, so none keeps a value from the row's previous position.
			View vi = convertView != null ? convertView
					: LayoutInflater.from(DailyStatementActivity.this).inflate(R.layout.row_daily_statement, parent, false);
			// Values are shown as the strings received, without number formatting. The P and M
			// amounts appear under "+" and "-" labels respectively.
			ModelDailyStatement mlt = lastlist.get(position);
			String st = mlt.getCreatedDate();
			// The epoch milliseconds between the last "(" and the last ")" are formatted as the
			// date alone in the device's default time zone; for example, "x(1500)y" gives 1500.
			long millisecond = Long.parseLong(st.substring(st.lastIndexOf("(") + 1, st.lastIndexOf(")")));
			((TextView) vi.findViewById(R.id.textdatetime)).setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date(millisecond)));
			((TextView) vi.findViewById(R.id.textopening)).setText("Opening : Rs " + mlt.getOpening_Balance());
			((TextView) vi.findViewById(R.id.textclosing)).setText("Closing : Rs " + mlt.getClosing_Balance());
			((TextView) vi.findViewById(R.id.textwallet)).setText("Wallet\n" + mlt.getWallet());
			((TextView) vi.findViewById(R.id.textrevert)).setText("Revert\n" + mlt.getRevert());
			((TextView) vi.findViewById(R.id.textrecharge)).setText("Recharge\n" + mlt.getRecharge());
			((TextView) vi.findViewById(R.id.textrefund)).setText("Refund\n" + mlt.getRefund());
			((TextView) vi.findViewById(R.id.textwithdrawal)).setText("Withdrawal\n" + mlt.getWithDrawal());
			((TextView) vi.findViewById(R.id.Commission_AmountP)).setText("Commission +\n" + mlt.getCommission_AmountP());
			((TextView) vi.findViewById(R.id.Commission_AmountM)).setText("Commission -\n" + mlt.getCommission_AmountM());
			((TextView) vi.findViewById(R.id.Surcharge_AmountP)).setText("Surcharge +\n" + mlt.getSurcharge_AmountP());
			((TextView) vi.findViewById(R.id.Surcharge_AmountM)).setText("Surcharge -\n" + mlt.getSurcharge_AmountM());
			return vi;
		}
	}
}
