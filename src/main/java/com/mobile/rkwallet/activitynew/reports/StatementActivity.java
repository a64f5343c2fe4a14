/*
 * Shows the account's ledger for a date range in a ListView and opens a detail dialog for a tapped
 * entry. onCreate wires the date fields, search button and back arrow to onClick and the list
 * items to showDetail, then calls getStatement. getStatement fills the URL template, fetches on a
 * background thread and posts the body to a main-thread Handler. That handler parses each element
 * into a ModelStatement in lastlist and sets a new TansAdapter. The row views and the detail
 * dialog share formatDate for the CreatedDate field.
 */
package com.mobile.rkwallet.activitynew.reports;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.rkwallet.R;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.model.ModelStatement;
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

/** The account's ledger between two dates; a tapped row opens its detail dialog. */
public class StatementActivity extends AppCompatActivity implements View.OnClickListener {
	private EditText edtStartDT, edtEndDT;
	private ListView ListViewlast;
	private Dialog progressDialog;
	/**
	 * Backs both TansAdapter and the item click, which looks up the entry by the clicked position.
	 */
	private List<ModelStatement> lastlist = new ArrayList<ModelStatement>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statement);

		ImageView backarrow = (ImageView) findViewById(R.id.backarrow);
		edtStartDT = (EditText) findViewById(R.id.txtFromDate);
		edtEndDT = (EditText) findViewById(R.id.txtToDate);
		Button btnSubmit = (Button) findViewById(R.id.btnSearch);
		ListViewlast = (ListView) findViewById(R.id.ListViewlast);

		NetworkInfo netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
			NetworkCheck.onCreateDialog(StatementActivity.this);
		}

		edtStartDT.setOnClickListener(this);
		edtEndDT.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		backarrow.setOnClickListener(this);
		ListViewlast.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes lastlist directly, matching the order in which TansAdapter
				// renders rows.
				showDetail(lastlist.get(position));
			}
		});

		getStatement();
	}


	/**
	 * Reads the epoch milliseconds between the last "(" and the last ")" of st: "Date(1500)" gives
	 * 1500, shown as yyyy/MM/dd hh:mm:ss. st must contain both brackets around a number.
	 */
	private String formatDate(String st) {
		long millisecond = Long.parseLong(st.substring(st.lastIndexOf("(") + 1, st.lastIndexOf(")")));
		return new SimpleDateFormat("yyyy/MM/dd hh:mm:ss").format(new Date(millisecond));
	}

	private void showDetail(ModelStatement mlt) {
		// Builds a multi-line summary: the date, the upper-cased CreditType with mode and type,
		// amount and total, the balances, surcharge and commission each as rate% (amount), and the
		// remark.
		String transdetials = formatDate(mlt.getCreatedDate())
				+ "\n" + mlt.getTransType().toUpperCase() + " - " + mlt.getPaymentMode() + " - " + mlt.getType()
				+ "\nAmount : " + mlt.getAmount() + " - " + mlt.getTotal_Amount()
				+ "\nCurrent Balance : " + mlt.getCurrentBalance()
				+ "\nOpening-Closing : " + mlt.getOpening_Balance() + " - " + mlt.getClosing_Balance()
				+ "\nSurcharge : " + mlt.getSurcharge() + "% (" + mlt.getSurcharge_Amount() + ")"
				+ "\nCommission : " + mlt.getCommission() + "% (" + mlt.getCommission_Amount() + ")"
				+ "\nRemark : " + mlt.getRemark();

		final Dialog dialog1 = new Dialog(StatementActivity.this);
		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog1.setContentView(R.layout.customdialog);
		// The width is set after setContentView so the dialog spans the screen width and wraps its
		// content height.
		dialog1.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		((TextView) dialog1.findViewById(R.id.textViewtitle1)).setText("Detail Info");
		((TextView) dialog1.findViewById(R.id.textViewmsg1)).setText(transdetials);
		// OK and CANCEL share this listener, and both just close the dialog.
		View.OnClickListener dismiss = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		};
		Button buttonOK = (Button) dialog1.findViewById(R.id.btnsmssend);
		buttonOK.setText("OK");
		buttonOK.setOnClickListener(dismiss);
		Button buttonCancel = (Button) dialog1.findViewById(R.id.btnsmscancel);
		buttonCancel.setText("CANCEL");
		buttonCancel.setOnClickListener(dismiss);
		dialog1.show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSearch) {
			getStatement();
		} else if (v.getId() == R.id.backarrow) {
			finish();
		} else {
			// Only the date fields reach this branch, being the sole other views given this
			// listener.
			AppUtilsCommon.pickDate(this, (EditText) v);
		}
	}

	private void getStatement() {
		String urllogin = Apputils.Statement_Url;
		// Each placeholder is replaced by a URL-encoded value: the stored username and password,
		// the value from getiIMEI, and the trimmed From and To dates.
		urllogin = urllogin.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_USERNAME)));
		urllogin = urllogin.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_PASSWORD)));
		urllogin = urllogin.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(this)));
		urllogin = urllogin.replaceAll("<stdt>", URLEncoder.encode(edtStartDT.getText().toString().trim()));
		urllogin = urllogin.replaceAll("<eddt>", URLEncoder.encode(edtEndDT.getText().toString().trim()));
		final String requestUrl = urllogin;

		progressDialog = AppUtilsCommon.showDialogProgressBarNew(StatementActivity.this);
		new Thread() {
			// Constructed on the main thread as the Thread is built, so it binds to the main
			// Looper and may touch the ListView.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message grpmsg2) {
					lastlist.clear();
					progressDialog.dismiss();
					String grpresp = grpmsg2.getData().getString("text").trim();
					if (!grpresp.equals("")) {
						try {
							// PaymentType is stored as type and CreditType as transType. getString
							// throws on any missing key, which ends parsing but keeps the rows
							// added so far.
							JSONArray ja = new JSONArray(grpresp);
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jo = ja.getJSONObject(i);
								ModelStatement mlt = new ModelStatement();
								mlt.setPaymentMode(jo.getString("PaymentMode"));
								mlt.setType(jo.getString("PaymentType"));
								mlt.setTransType(jo.getString("CreditType"));
								mlt.setAmount(jo.getString("Amount"));
								mlt.setTotal_Amount(jo.getString("Total_Amount"));
								mlt.setCurrentBalance(jo.getString("CurrentBalance"));
								mlt.setOpening_Balance(jo.getString("Opening_Balance"));
								mlt.setClosing_Balance(jo.getString("Closing_Balance"));
								mlt.setSurcharge(jo.getString("Surcharge"));
								mlt.setSurcharge_Amount(jo.getString("Surcharge_Amount"));
								mlt.setCommission(jo.getString("Commission"));
								mlt.setCommission_Amount(jo.getString("Commission_Amount"));
								mlt.setRemark(jo.getString("Remark"));
								mlt.setCreatedDate(jo.getString("CreatedDate"));
								lastlist.add(mlt);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(StatementActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
					}
					// A new adapter is set after every response, even a failed one, which then
					// shows an empty list and both toasts.
					ListViewlast.setAdapter(new TansAdapter());
					if (lastlist.size() == 0) {
						Toast.makeText(StatementActivity.this, "No Data Available..!!!", Toast.LENGTH_SHORT).show();
					}
				}
			};

			public void run() {
				String grptext = "";
				try {
					// Exceptions are only logged. grptext stays empty, and the handler treats that
					// as a connection error.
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
			// Returns the position rather than the entry. The item click reads lastlist itself, so
			// it does not use this.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, so every field below is set on each call to avoid stale
			// text from an earlier entry.
			View vi = convertView != null ? convertView
					: LayoutInflater.from(StatementActivity.this).inflate(R.layout.sendbalancerow, parent, false);
			ModelStatement mlt = lastlist.get(position);
			((TextView) vi.findViewById(R.id.textdatetime)).setText(formatDate(mlt.getCreatedDate()));

			// Surcharge wins over commission: Surcharge "0" with Commission "1.5" gives
			// "Commission 1.5% (...)", and both at zero leave the text empty. A parse failure is
			// caught and leaves the text empty as well.
			String incentive = "";
			try {
				if (Double.parseDouble(mlt.getSurcharge()) > 0) {
					incentive = "Surcharge " + mlt.getSurcharge() + "% (" + mlt.getSurcharge_Amount() + ")";
				} else if (Double.parseDouble(mlt.getCommission()) > 0) {
					incentive = "Commission " + mlt.getCommission() + "% (" + mlt.getCommission_Amount() + ")";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			((TextView) vi.findViewById(R.id.textinsentive)).setText(incentive);

			TextView texttrstype = (TextView) vi.findViewById(R.id.texttrstype);
			// Any CreditType starting with "CR" in any case, such as "Credit", is shown as green
			// CREDIT, and every other value as red DEBIT.
			if (mlt.getTransType().toUpperCase().startsWith("CR")) {
				texttrstype.setTextColor(Color.parseColor("#00e500"));
				texttrstype.setText("CREDIT");
			} else {
				texttrstype.setTextColor(Color.parseColor("#ff0000"));
				texttrstype.setText("DEBIT");
			}
			((TextView) vi.findViewById(R.id.textmode)).setText(mlt.getPaymentMode());
			((TextView) vi.findViewById(R.id.texttype)).setText(mlt.getType());
			((TextView) vi.findViewById(R.id.textamount)).setText(mlt.getAmount());
			((TextView) vi.findViewById(R.id.textcurrbalance)).setText("Total Amt \n" + mlt.getTotal_Amount());
			((TextView) vi.findViewById(R.id.textopclbalance)).setText("Balance \n" + mlt.getCurrentBalance());
			((TextView) vi.findViewById(R.id.textopening)).setText("Opening : Rs " + mlt.getOpening_Balance());
			((TextView) vi.findViewById(R.id.textclosing)).setText("Closing : Rs " + mlt.getClosing_Balance());
			return vi;
		}
	}
}
