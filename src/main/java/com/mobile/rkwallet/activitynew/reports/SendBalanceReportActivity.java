/*
 * Shows a date-filtered balance report. Two date pickers fill the start and end fields. The search
 * button, and the first creation of the screen, build a request URL from stored credentials, a
 * device identifier and those dates. The request runs on a worker thread whose Handler, bound to
 * the main thread, parses the JSON array reply into ModelStatement rows held in lastlist. The
 * inner TansAdapter draws each row, and tapping a row opens a dialog built from the same list
 * entry. The handler, the adapter and the click listener all share lastlist, and only the
 * main-thread handler changes it.
 */
package com.mobile.rkwallet.activitynew.reports;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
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

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendBalanceReportActivity extends AppCompatActivity {
	private ImageView backarrow;
	private Button btnSubmit;
	private EditText edtStartDT;
	private EditText edtEndDT;
	/**
	 * Last chosen start date parts, with the month zero-based as DatePicker reports it; they seed
	 * the start picker, so reopening it shows the previous choice.
	 */
	private int mYear1;
	private int mMonth1;
	private int mDay1;
	/**
	 * The same parts for the end date, used only by the end picker.
	 */
	private int mYear2;
	private int mMonth2;
	private int mDay2;
	/**
	 * Zero-padded day strings indexed by day minus one, so day 7 maps to arrDay[6], which is "07".
	 */
	private String[] arrDay = { "01", "02", "03", "04", "05", "06", "07", "08",
			"09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
			"20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30",
			"31" };

	/**
	 * Zero-padded month strings indexed by the zero-based month, so index 2 gives "03".
	 */
	private String[] arrMonth = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12" };
	private Dialog progressDialog;
	private ListView ListViewlast;
	/**
	 * Rows of the latest reply; the handler clears and refills it, and the adapter and the row
	 * click listener read it by position.
	 */
	private List<ModelStatement> lastlist = new ArrayList<ModelStatement>();

	private String TAG = "SendBalanceReportActivity";
	/**
	 * Stores the picked start date and writes it as year-month-day, so year Y, month index 2 and
	 * day 7 become "Y-03-07"; getLast5Trans later sends this text unchanged.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			mYear1 = selectedYear;
			mMonth1 = selectedMonth;
			mDay1 = selectedDay;

			if (edtStartDT != null)
				edtStartDT.setText(new StringBuilder().append(mYear1)
						.append("-").append(arrMonth[mMonth1]).append("-")
						.append(arrDay[mDay1 - 1]));
		}
	};

	/**
	 * Mirror of the start listener, for the end date field.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			mYear2 = selectedYear;
			mMonth2 = selectedMonth;
			mDay2 = selectedDay;

			if (edtEndDT != null)
				edtEndDT.setText(new StringBuilder().append(mYear2).append("-")
						.append(arrMonth[mMonth2]).append("-")
						.append(arrDay[mDay2 - 1]));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crdr);

		backarrow = (ImageView) findViewById(R.id.backarrow);
		edtStartDT = (EditText) findViewById(R.id.txtFromDate);
		edtEndDT = (EditText) findViewById(R.id.txtToDate);
		btnSubmit = (Button) findViewById(R.id.btnSearch);
		ListViewlast = (ListView) findViewById(R.id.ListViewlast);

		// Replaces this thread's StrictMode policy with one that permits all operations on API
		// levels above 9.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		// With no active network a dialog is shown, but onCreate still carries on and sends the
		// first request below.
		if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
			NetworkCheck.onCreateDialog(SendBalanceReportActivity.this);
		}

		edtStartDT.setText("");
		edtEndDT.setText("");
		// get current date info
		Calendar c = Calendar.getInstance();
		// Both pickers open on today's date until the user picks one.
		mYear1 = c.get(Calendar.YEAR);
		mMonth1 = c.get(Calendar.MONTH);
		mDay1 = c.get(Calendar.DAY_OF_MONTH);

		mYear2 = c.get(Calendar.YEAR);
		mMonth2 = c.get(Calendar.MONTH);
		mDay2 = c.get(Calendar.DAY_OF_MONTH);

		edtStartDT.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new DatePickerDialog(SendBalanceReportActivity.this, datePickerListener1,
						mYear1, mMonth1, mDay1).show();
			}
		});

		edtEndDT.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new DatePickerDialog(SendBalanceReportActivity.this, datePickerListener2,
						mYear2, mMonth2, mDay2).show();
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getLast5Trans();
			}
		});

		backarrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// Builds a multi-line summary of the row at the tapped position in lastlist and shows it
		// in a custom dialog.
		ListViewlast.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				final ModelStatement mlt = lastlist.get(position);
				
				String st = mlt.getCreatedDate();
				// CreatedDate carries epoch milliseconds between its last parentheses, so
				// "/Date(1500)/" yields "1500"; a value without them makes substring or parseLong
				// throw.
				String datetime = st.substring(st.lastIndexOf("(") + 1,
						st.lastIndexOf(")"));

				long millisecond = Long.parseLong(datetime);
				// Formats in the device's default time zone and locale.
				SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				String dt = df.format((new Date(millisecond))).toString();
				String st1 = mlt.getTransType().toUpperCase();
				// DR is tested first, so a type containing both DR and CR reads DEBIT; any other
				// type keeps its uppercased text.
				if (st1.contains("DR")) {
					st1 = "DEBIT";
				} else if (st1.contains("CR")) {
					st1 = "CREDIT";
				}
				st1 = st1 + " - " + mlt.getPaymentMode() + " - "
						+ mlt.getType();
				String amountLine = "Amount : " + mlt.getAmount() + " - "
						+ mlt.getTotal_Amount();
				String balanceLine = "Current Balance : " + mlt.getCurrentBalance();
				String openingClosingLine = "Opening-Closing : " + mlt.getOpening_Balance()
						+ " - " + mlt.getClosing_Balance();

				// Surcharge and commission appear as a percent followed by an amount, as in
				// "Surcharge : 1.5% (3.00)".
				String surchargeLine = "Surcharge : " + mlt.getSurcharge().trim() + "% ("
						+ mlt.getSurcharge_Amount().trim() + ")";
				String commissionLine = "Commission : " + mlt.getCommission().trim()
						+ "% (" + mlt.getCommission_Amount().trim() + ")";
				String rmk = "Remark : " + mlt.getRemark();
				String transdetials = dt + "\n" + st1 + "\n" + amountLine + "\n" + balanceLine
						+ "\n" + openingClosingLine + "\n" + surchargeLine + "\n" + commissionLine + "\n" + rmk;

				final Dialog dialog1 = new Dialog(SendBalanceReportActivity.this);
				dialog1.getWindow();
				dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog1.setContentView(R.layout.customdialog);
				dialog1.getWindow().setLayout(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				TextView textviewtitle = (TextView) dialog1
						.findViewById(R.id.textViewtitle1);
				textviewtitle.setText("Detail Info");

				TextView textmsg = (TextView) dialog1
						.findViewById(R.id.textViewmsg1);
				textmsg.setText("" + transdetials);

				Button buttonOK = (Button) dialog1
						.findViewById(R.id.btnsmssend);
				buttonOK.setText("OK");
				// OK and CANCEL both just dismiss the dialog.
				buttonOK.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog1.dismiss();
					}
				});
				Button buttonCancel = (Button) dialog1
						.findViewById(R.id.btnsmscancel);
				buttonCancel.setText("CANCEL");
				buttonCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog1.dismiss();
					}
				});
				dialog1.show();
			}

		});

		// Loads the report once on creation, while both date fields are still empty.
		getLast5Trans();
	}

	/**
	 * Fills the placeholders of Apputils.TopupBalance_Url with the URL-encoded user name,
	 * password, device identifier, user type and the two date texts. It then shows a progress
	 * dialog, fetches on a new thread and hands the reply to the main thread.
	 */
	private void getLast5Trans() {
		String urllogin = new String(Apputils.TopupBalance_Url);
		urllogin = urllogin.replaceAll("<mob>", URLEncoder
				.encode(PrefManager.getPref(SendBalanceReportActivity.this, PrefManager.PREF_USERNAME)));

		// Dates are read as the text typed by the listeners in year-month-day form, or as empty if
		// never picked.
		String stdt = edtStartDT.getText().toString().trim();
		String eddt = edtEndDT.getText().toString().trim();

		urllogin = urllogin.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(SendBalanceReportActivity.this,
				PrefManager.PREF_PASSWORD)));
		urllogin = urllogin.replaceAll("<imei>",
				URLEncoder.encode(AppUtilsCommon.getiIMEI(SendBalanceReportActivity.this)));
		urllogin = urllogin.replaceAll("<usr>", URLEncoder.encode(PrefManager
				.getPref(SendBalanceReportActivity.this, PrefManager.PREF_USERTYPE)));

		urllogin = urllogin.replaceAll("<stdt>", URLEncoder.encode(stdt));
		urllogin = urllogin.replaceAll("<eddt>", URLEncoder.encode(eddt));
		// A final copy, so the anonymous thread can capture it.
		final String requestUrl = urllogin;

		// Dismissed in the handler once the reply arrives, unless the activity has been destroyed
		// by then.
		progressDialog = AppUtilsCommon
				.showDialogProgressBarNew(SendBalanceReportActivity.this);

		Thread td1 = new Thread() {
			public void run() {
				String grptext = "";
				// The handler acts only on what = 2, and every path, failures included, sends this
				// message.
				Message grpresp = Message.obtain();
				grpresp.what = 2;
				try {
					grptext = CustomHttpClient.executeHttpGet(requestUrl);
					Bundle b = new Bundle();
					b.putString("text", grptext);
					grpresp.setData(b);
				} catch (IOException e) {
					// On failure grptext is still empty, so the handler treats it like an empty
					// reply and shows the connection toast.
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


			// Created as a field of the thread object, so its initializer runs while td1 is
			// constructed on the calling main thread; handleMessage therefore runs on the main
			// thread's looper.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					switch (grpmsg2.what) {
						case 2:
							// Once the activity is destroyed the reply is dropped before any view
							// is touched, and the progress dialog is left as is.
							if (isDestroyed()) {
								return;
							}
							// Old rows are removed first, so a failed or empty reply leaves an
							// empty list.
							lastlist.clear();
							progressDialog.dismiss();
							String grpresp = grpmsg2.getData()
									.getString("text").trim();
							System.out.println("Response = " + grpresp);
							if (grpresp != null && !grpresp.equals("")) {
								try {
									// The reply must be a JSON array of objects. getString throws
									// on any missing field, which ends the loop and keeps only the
									// rows added before it.
									JSONArray ja = new JSONArray(grpresp);
									for (int i = 0; i < ja.length(); i++) {
										JSONObject jo = ja
												.getJSONObject(i);

										String AutoNo = jo.getString("AutoNo")
												.trim();
										String UserName = jo
												.getString("UserName").trim();
										String PaymentMode = jo.getString(
												"PaymentMode").trim();
										String Type = jo
												.getString("PaymentType").trim();
										String TransType = jo
												.getString("CreditType").trim();
										String Amount = jo.getString("Amount")
												.trim();
										String Total_Amount = jo.getString(
												"Total_Amount").trim();
										String Opening_Balance = jo.getString(
												"Opening_Balance").trim();
										String Closing_Balance = jo.getString(
												"Closing_Balance").trim();
										String Surcharge = jo
												.getString("Surcharge").trim();
										String Surcharge_Amount = jo.getString(
												"Surcharge_Amount").trim();
										String Commission = jo.getString(
												"Commission").trim();
										String Commission_Amount = jo.getString(
												"Commission_Amount").trim();
										String CreatedDate = jo.getString(
												"CreatedDate").trim();

										// Unlike the getString calls above, the optString calls
										// below give an empty string when CurrentBalance or Remark
										// is absent, instead of failing.
										ModelStatement mlt = new ModelStatement();
										mlt.setAutoNo(AutoNo);
										mlt.setUserName(UserName);
										mlt.setPaymentMode(PaymentMode);
										mlt.setType(Type);
										mlt.setTransType(TransType);
										mlt.setAmount(Amount);
										mlt.setTotal_Amount(Total_Amount);
										mlt.setOpening_Balance(Opening_Balance);
										mlt.setClosing_Balance(Closing_Balance);
										mlt.setSurcharge(Surcharge);
										mlt.setSurcharge_Amount(Surcharge_Amount);
										mlt.setCommission(Commission);
										mlt.setCommission_Amount(Commission_Amount);
										mlt.setCreatedDate(CreatedDate);
										// the row's detail dialog shows these two
										mlt.setCurrentBalance(jo.optString("CurrentBalance"));
										mlt.setRemark(jo.optString("Remark"));
										lastlist.add(mlt);
									}

								} catch (Exception e) {
									Log.e(TAG, "Exception  " + e);
								}
							} else {
								Toast.makeText(
										SendBalanceReportActivity.this,
										"Sorry!! Error to connect.",
										Toast.LENGTH_SHORT).show();
							}
							// A new adapter over the same lastlist object is set each time, even
							// when the list ended up empty.
							TansAdapter adapter = new TansAdapter(
									SendBalanceReportActivity.this, lastlist);
							ListViewlast.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							break;
					}
				}
			};
		};
		td1.start();
	}

	@Override
	public void onBackPressed() {
		finish();
	}


	/**
	 * Draws rows from the list passed to its constructor, keeping that same reference, using
	 * R.layout.sendbalancerow and a ViewHolder.
	 */
	public class TansAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<ModelStatement> lastlist2;

		public TansAdapter(Context homeScreenActivity,
						   List<ModelStatement> lastlist) {
			this.context = homeScreenActivity;
			this.lastlist2 = lastlist;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return this.lastlist2.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View vi = convertView;
			ViewHolder holder;
			// New rows are inflated and their views cached in a ViewHolder stored as the tag;
			// recycled rows reuse that holder.
			if (convertView == null) {
				vi = this.inflater
						.inflate(R.layout.sendbalancerow, parent, false);
				holder = new ViewHolder();
				holder.row00 = (TextView) vi.findViewById(R.id.textdatetime);
				holder.row11 = (TextView) vi.findViewById(R.id.textinsentive);
				holder.row22 = (TextView) vi.findViewById(R.id.texttrstype);
				holder.row33 = (TextView) vi.findViewById(R.id.textmode);
				holder.row44 = (TextView) vi.findViewById(R.id.texttype);
				holder.row55 = (TextView) vi.findViewById(R.id.textamount);
				holder.row66 = (TextView) vi.findViewById(R.id.textcurrbalance);
				holder.row77 = (TextView) vi.findViewById(R.id.textopclbalance);
				holder.textopening = (TextView) vi.findViewById(R.id.textopening);
				holder.textclosing = (TextView) vi.findViewById(R.id.textclosing);
				vi.setTag(holder);
			} else
				holder = (ViewHolder) vi.getTag();


			ModelStatement mlt = lastlist2.get(position);
			// Uses the same parenthesised epoch-millisecond parsing as the detail dialog.
			String st = mlt.getCreatedDate();
			String datetime = st.substring(st.lastIndexOf("(") + 1,
					st.lastIndexOf(")"));

			long millisecond = Long.parseLong(datetime);
			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			String finaldt = df.format((new Date(millisecond))).toString();

			holder.row00.setText("" + finaldt);
			String sur = mlt.getSurcharge().trim();
			String com = mlt.getCommission().trim();
			String suramt = mlt.getSurcharge_Amount().trim();
			String comamt = mlt.getCommission_Amount().trim();
			// The incentive line prefers surcharge over commission. With sur "1.5" and com "2" it
			// shows "Surcharge 1.5% (suramt)"; with sur "0" and com "2" it shows the commission;
			// with both zero it stays empty.
			try {

				double sr = Double.parseDouble(sur);
				double cm = Double.parseDouble(com);

				Log.e(TAG, "sur  " + sur);
				Log.e(TAG, "com  " + com);
				Log.e(TAG, "suramt  " + suramt);
				Log.e(TAG, "comamt  " + comamt);

				if (sr > 0) {
					holder.row11.setText("Surcharge " + sur + "% (" + suramt
							+ ")");
				} else if (cm > 0) {
					holder.row11.setText("Commission " + com + "% (" + comamt
							+ ")");
				} else {
					holder.row11.setText("");
				}

			} catch (Exception e) {
				// If either value is not numeric, the choice falls back to text, where a value
				// lacking "0.0" counts as non-zero, so "N/A" selects surcharge while "0.00" does
				// not.
				if (!sur.contains("0.0")) {
					holder.row11.setText("Surcharge " + sur + "% (" + suramt
							+ ")");
				} else if (!com.contains("0.0")) {
					holder.row11.setText("Commission " + com + "% (" + comamt
							+ ")");
				} else {
					holder.row11.setText("");
				}
			}

			// Shows DEBIT in red and CREDIT in green, with DR checked first; anything else shows
			// as its uppercased text in black.
			String st1 = mlt.getTransType().toUpperCase();
			if (st1.contains("DR")) {
				holder.row22.setTextColor(Color.parseColor("#ff0000"));
				holder.row22.setText("DEBIT");
			} else if (st1.contains("CR")) {
				holder.row22.setTextColor(Color.parseColor("#00e500"));
				holder.row22.setText("CREDIT");
			} else {
				holder.row22.setTextColor(Color.parseColor("#000000"));
				holder.row22.setText("" + st1);
			}

			holder.row33.setText("" + mlt.getPaymentMode());
			holder.row44.setText("" + mlt.getType());
			holder.row55.setText("" + mlt.getAmount());
			// These two labels always show the surcharge percent and amount, whichever line row11
			// chose.
			holder.row66.setText("Surcharge \n" + mlt.getSurcharge());
			holder.row77.setText("Surcharge Amt \n"
					+ mlt.getSurcharge_Amount());
			holder.textclosing.setText("Closing : Rs "
					+ mlt.getClosing_Balance());
			holder.textopening.setText("Opening : Rs "
					+ mlt.getOpening_Balance());

			return vi;
		}

		/**
		 * Holds the looked-up views of one row, so recycled rows skip findViewById.
		 */
		public class ViewHolder {
			public TextView row11, row00, row22, row33, row44, row55, row66,
					row77, textopening, textclosing;

		}

	}
}
