/*
 * Fetches the signed-in user's recent recharge transactions from a server and shows them in a
 * list, with a complaint dialog for successful ones. onCreate wires the back arrow and, when a
 * network is available, calls getLast5Trans. That method fills a URL template with stored
 * credentials and the device identifier, then runs the HTTP GET on a worker thread. A Handler
 * bound to the main thread parses the JSON array into ModelLastTxn objects in lastlist and binds
 * them through TansAdapter. Each successful row's complaint button opens a dialog that submits
 * through SendComplain, which shares the activity's progressDialog field with the initial load.
 */
package com.mobile.rkwallet.activitynew.reports;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.mobile.rkwallet.R;
import com.mobile.rkwallet.api.CustomHttpClient;
import com.mobile.rkwallet.model.ModelLastTxn;
import com.mobile.rkwallet.prefrence.PrefManager;
import com.mobile.rkwallet.util.AppUtilsCommon;
import com.mobile.rkwallet.util.Apputils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeReportActivity extends AppCompatActivity
{
  /**
   * Both date triples are set to today in onCreate; the month fields hold Calendar.MONTH, which is
   * zero-based.
   */
  private int mYear1;
  private int mMonth1;
  private int mDay1;
  private int mYear2;
  private int mMonth2;
  private int mDay2;
  /**
   * Zero-padded two-digit strings where index 0 is "01", so a zero-based month such as 2 maps to
   * arrMonth[2] = "03".
   */
  private String[] arrDay = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" };

  private String[] arrMonth = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };

  private ListView ListViewlast = null;

  /**
   * Filled by the response handler and read directly by TansAdapter.getView, so both work on this
   * same list instance.
   */
  private List<ModelLastTxn> lastlist = new ArrayList<>();

  private String TAG = "LasttxnActivity";

  /**
   * Shared by the list load and SendComplain; each assigns a fresh dialog here before showing it.
   */
  Dialog progressDialog;

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lasttxn);

    this.backarrow = ((ImageView)findViewById(R.id.backarrow));
    this.ListViewlast = ((ListView)findViewById(R.id.lvTransactionList));

    // Turns off thread-policy checks for the main thread, so disk or network work started there is
    // not flagged or rejected.
    if (Build.VERSION.SDK_INT > 9) {
      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
      StrictMode.setThreadPolicy(policy);
    }
    Calendar c = Calendar.getInstance();
    this.mYear1 = c.get(Calendar.YEAR);
    this.mMonth1 = c.get(Calendar.MONTH);
    this.mDay1 = c.get(Calendar.DAY_OF_MONTH);

    this.mYear2 = c.get(Calendar.YEAR);
    this.mMonth2 = c.get(Calendar.MONTH);
    this.mDay2 = c.get(Calendar.DAY_OF_MONTH);

    this.backarrow.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        RechargeReportActivity.this.finish();
      }
    });

    // Without a network only a toast appears; no progress dialog is shown and no adapter is set,
    // so the list stays empty.
    if (!Apputils.isNetworkAvailable(this)) {
      Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
    } else {
      getLast5Trans();
    }
  }

  private void getLast5Trans() {
    // The template's placeholders are replaced with URL-encoded values. replaceAll treats '$' and
    // '\' in a replacement specially, but URLEncoder output encodes both (as %24 and %5C), so the
    // values are inserted literally.
    String parameters = new String(Apputils.LastTrans_Url);

    parameters = parameters.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_USERNAME)));
    parameters = parameters.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(this, PrefManager.PREF_PASSWORD)));
    parameters = parameters.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(this)));

    final String urllogin = parameters;
    // Shown before the thread starts and dismissed only in the handler's case 2, so it stays up
    // until the response arrives.
    progressDialog = AppUtilsCommon.showDialogProgressBarNew(this);
    Thread t2 = new Thread() {
      public void run() {
        String grptext = "";
        // what = 2 matches the handler's only case. If the GET throws, grptext is still "", so the
        // handler takes its empty-response branch and shows the connection-error toast.
        Message msg = Message.obtain();
        msg.what = 2;
        try {
          grptext = CustomHttpClient.executeHttpGet(urllogin);
          Bundle b = new Bundle();
          b.putString("text", grptext);
          msg.setData(b);
        } catch (IOException e) {
          Bundle b = new Bundle();
          b.putString("text", grptext);
          msg.setData(b);
          e.printStackTrace();
        }
        catch (Exception e)
        {
          Bundle b = new Bundle();
          b.putString("text", grptext);
          msg.setData(b);
          e.printStackTrace();
          e.printStackTrace();
        }

        this.grpmessageHandler2.sendMessage(msg);
      }

      // This field initializer runs while t2 is constructed on the thread calling getLast5Trans,
      // the main thread from onCreate. The no-argument Handler binds to that thread's Looper, so
      // handleMessage runs where views may be touched even though sendMessage is called from the
      // worker.
      private Handler grpmessageHandler2 = new Handler() {
        public void handleMessage(Message grpmsg2) {
          super.handleMessage(grpmsg2);
          String res;
          switch (grpmsg2.what) {
          case 2:
            // Stops before touching views or the dialog when the response arrives after the
            // activity has been destroyed.
            if (isDestroyed()) {
              return;
            }
            // Cleared before parsing so that a repeated load replaces the rows rather than
            // appending duplicates.
            RechargeReportActivity.this.lastlist.clear();
            progressDialog.dismiss();
            // Trimmed, so a whitespace-only body also counts as empty and leads to the error
            // toast.
            res = grpmsg2.getData().getString("text").trim();
            System.out.println("Response = " + res);

            if (res != null && !res.equals("")) {
              try {
                // The body must be a JSON array of objects carrying every key read below.
                // getString throws JSONException on a missing key, which ends the loop; rows added
                // before that point stay in lastlist and are still shown.
                JSONArray ja = new JSONArray(res);

                for (int i = 0; i < ja.length(); i++) {
                  JSONObject jo = ja.getJSONObject(i);

                  String Id = jo.getString("Id").trim();

                  String ServiceName = jo.getString("ServiceName").trim();

                  String ServiceType = jo.getString("ServiceType").trim();

                  String MobileNo = jo.getString("MobileNo").trim();

                  String Status = jo.getString("Status").trim();

                  String Amount = jo.getString("Amount").trim();

                  String TransactionId = jo.getString("TransactionId").trim();

                  String OpeningBal = jo.getString("OpeningBal").trim();

                  String ClosingBal = jo.getString("ClosingBal").trim();

                  String Commission = jo.getString("Commission").trim();

                  String Surcharge = jo.getString("Surcharge").trim();

                  String Commission_Value = jo.getString("Commission_Value").trim();

                  String Surcharge_Value = jo.getString("Surcharge_Value").trim();

                  // The only field stored untrimmed. getView appends it to a fixed image URL
                  // prefix.
                  String Circle_Img_Path = jo.getString("Circle_Img_Path");

                  // Kept in its raw form; getView extracts the epoch milliseconds from between its
                  // parentheses.
                  String RechargeDate = jo.getString("RechargeDate").trim();

                  String Comm_Sur_Type = jo.getString("Comm_Sur_Type").trim();

                  String Effective_Amount = jo.getString("Effective_Amount").trim();

                  ModelLastTxn mlt = new ModelLastTxn();

                  mlt.setId(Id);

                  mlt.setServiceName(ServiceName);

                  mlt.setServiceType(ServiceType);

                  mlt.setMobileNo(MobileNo);

                  mlt.setStatus(Status);

                  mlt.setAmount(Amount);

                  mlt.setTransactionId(TransactionId);

                  mlt.setOpeningBal(OpeningBal);

                  mlt.setClosingBal(ClosingBal);

                  mlt.setCommission(Commission);

                  mlt.setSurcharge(Surcharge);

                  mlt.setCommission_Value(Commission_Value);

                  mlt.setSurcharge_Value(Surcharge_Value);

                  mlt.setRechargeDate(RechargeDate);

                  mlt.setComm_Sur_Type(Comm_Sur_Type);

                  mlt.setEffective_Amount(Effective_Amount);

                  mlt.setCircle_Img_Path(Circle_Img_Path);

                  RechargeReportActivity.this.lastlist.add(mlt);
                }

              }
              catch (Exception e)
              {
              }
            } else {
              Toast.makeText(RechargeReportActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
            }

            Log.e(RechargeReportActivity.this.TAG, "lastlist  " + RechargeReportActivity.this.lastlist.size());

            // Runs on both branches, so an empty or partial list is still bound. The adapter
            // receives this same list reference, and a new adapter is built for each response.
            RechargeReportActivity.TansAdapter trans = new RechargeReportActivity.TansAdapter(RechargeReportActivity.this, RechargeReportActivity.this.lastlist);
            RechargeReportActivity.this.ListViewlast.setAdapter(trans);
            trans.notifyDataSetChanged();

            break;
          }
        }
      };
    };
    t2.start();
  }

  /**
   * Finishes the activity, the same action as the back arrow.
   */
  public void onBackPressed() {
    finish();
  }

  /**
   * Adapts ModelLastTxn rows into the lasttransrownew layout, caching view lookups in a ViewHolder
   * kept in each row's tag.
   */
  public class TansAdapter extends BaseAdapter
  {
    private List<ModelLastTxn> lastlist2;
    private Context context;
    private LayoutInflater inflater;

    public TansAdapter(Context homeScreenActivity, List<ModelLastTxn> lastlist)
    {
      this.context = homeScreenActivity;
      this.lastlist2 = lastlist;
      this.inflater = ((LayoutInflater)homeScreenActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }
    public int getCount() {
      return this.lastlist2.size();
    }
    /**
     * Returns the boxed position rather than the ModelLastTxn, so callers of getItem receive an
     * index.
     */
    public Object getItem(int position) {
      return Integer.valueOf(position);
    }
    public long getItemId(int position) {
      return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
      View vi = convertView;
      ViewHolder holder;
      // Inflates and looks up child views only for a new row; a recycled convertView reuses the
      // holder stored in its tag.
      if (convertView == null) {
        vi = inflater.inflate(R.layout.lasttransrownew, parent, false);
        holder = new ViewHolder();
        holder.tvNumber=vi.findViewById(R.id.tvNumber);
        holder.tvStatus=vi.findViewById(R.id.tvStatus);
        holder.ivOperator=vi.findViewById(R.id.ivOperator);
        holder.tvAmount=vi.findViewById(R.id.tvAmount);
        holder.tvOperator=vi.findViewById(R.id.tvOperator);
        holder.tvDate=vi.findViewById(R.id.tvDate);
        holder.tvTransactionID=vi.findViewById(R.id.tvTransactionID);
        holder.despute= vi.findViewById(R.id.despute);
        holder.tvCommission=vi.findViewById(R.id.tvCommission);

        vi.setTag(holder);
      }
      else {
        holder = (ViewHolder)vi.getTag();
      }

      // Reads the activity's lastlist instead of lastlist2; the handler passes that same list in,
      // so the two agree.
      final ModelLastTxn mlt = RechargeReportActivity.this.lastlist.get(position);

      holder.tvNumber.setText(mlt.getMobileNo());
      // Upper-cased only for display; the checks below test the original string.
      holder.tvStatus.setText(mlt.getStatus().toUpperCase());
      holder.tvAmount.setText(mlt.getAmount());
      holder.tvOperator.setText(mlt.getServiceName());
      holder.tvTransactionID.setText("Tx. Id: "+ mlt.getTransactionId());
      holder.tvCommission.setText("Commission: \u20b9 "+mlt.getCommission_Value());
      // Reset on every bind so that a recycled row which showed the complaint button hides it
      // unless this item is a success.
      holder.despute.setVisibility(View.GONE);
      // "FAILED" matches as a whole, ignoring case, while "SUCCESS" is a case-sensitive substring
      // test. "SUCCESSFUL" therefore turns green, but "Success" falls through to the grey branch,
      // and only the green branch shows the complaint button.
      if (mlt.getStatus().equalsIgnoreCase("FAILED"))
      {
        holder.tvStatus.setBackground(getResources().getDrawable(R.drawable.red_background));
        holder.tvStatus.setTextColor(getResources().getColor(R.color.colorRed));
      } else if (mlt.getStatus().contains("SUCCESS"))
      {
        holder.tvStatus.setBackground(getResources().getDrawable(R.drawable.green_background));
        holder.tvStatus.setTextColor(getResources().getColor(R.color.green));
        holder.despute.setVisibility(View.VISIBLE);
      }
      else
      {
        holder.tvStatus.setBackground(getResources().getDrawable(R.drawable.gray_button_background));
        holder.tvStatus.setTextColor(getResources().getColor(R.color.grey));
      }

      // Picasso loads the image asynchronously; a new into() on a recycled ImageView replaces the
      // earlier request for that view.
      Picasso.with(context).load("https://images.example" + mlt.getCircle_Img_Path()).into(holder.ivOperator);

      // The date carries its epoch milliseconds between parentheses
      String str = mlt.getRechargeDate();
      // For "/Date(1700000000000)/" the text between the last "(" and the last ")" is
      // "1700000000000". That text is parsed as milliseconds and formatted in the device's default
      // time zone. A value without both parentheses, or with non-digits between them, throws here.
      String datetime = str.substring(str.lastIndexOf("(") + 1, str.lastIndexOf(")"));
      long millisecond = Long.parseLong(datetime);
      SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
      String finaldt = df.format(new Date(millisecond)).toString();
      holder.tvDate.setText(finaldt);

      // A new listener is attached on every bind, capturing this position, so a recycled row acts
      // on the item it currently shows.
      holder.despute.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Built on the adapter's context, which is the activity passed in by the handler.
          final Dialog dialog1 = new Dialog(context);
          dialog1.getWindow();
          dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
          dialog1.setContentView(R.layout.complain);

          dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

          TextView textID = (TextView)dialog1.findViewById(R.id.textViewtitle1);
          textID.setText("Complain");

          EditText textmsg = (EditText)dialog1.findViewById(R.id.textViewmsg1);

          Button buttonOK = (Button)dialog1.findViewById(R.id.btnsmssend);
          buttonOK.setText("OK");
          buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Fills the same three placeholders as the list request, plus <RechargeId> from this
              // row and <Remark> from the text typed in the dialog when OK is pressed.
              String parameter = new String(Apputils.Complain_Url);

              parameter = parameter.replaceAll("<mob>", URLEncoder.encode(PrefManager.getPref(context, PrefManager.PREF_USERNAME)));

              parameter = parameter.replaceAll("<pass>", URLEncoder.encode(PrefManager.getPref(context, PrefManager.PREF_PASSWORD)));

              parameter = parameter.replaceAll("<imei>", URLEncoder.encode(AppUtilsCommon.getiIMEI(context)));
              parameter = parameter.replaceAll("<RechargeId>", URLEncoder.encode(RechargeReportActivity.TansAdapter.this.lastlist2.get(position).getId()));
              parameter = parameter.replaceAll("<Remark>", URLEncoder.encode(textmsg.getText().toString()));
              // A new task is created for each tap, and the dialog is passed in so the task closes
              // it only after a successful response.
              SendComplain taskbal = new RechargeReportActivity.SendComplain(dialog1);
              taskbal.execute(new String[] { parameter });
            }
          });
          Button buttonCancel = (Button)dialog1.findViewById(R.id.btnsmscancel);
          buttonCancel.setText("Whatsapp");
          buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog1.dismiss();
              // String.valueOf on the Spanned result keeps only its text: the app name followed by
              // the newline produced by <br>. The font colour is not carried into the String.
              String msg = String.valueOf(Html.fromHtml(
                      "<font color=#0277BD>" + context.getResources().getString(R.string.app_name) + "</font><br>"));

              AppUtilsCommon.openWhatsApp(Apputils.Service_NUMBER, msg, context);
            }
          });
          dialog1.show();
        }
      });
      return vi;
    }

    /**
     * The view references are filled once per inflated row and reused on every later bind of that
     * row.
     */
    public class ViewHolder {
      public TextView tvNumber;
      public TextView tvStatus;
      public TextView tvAmount;
      public TextView tvOperator;
      public TextView tvDate;
      public TextView tvTransactionID;
      public TextView tvCommission;
      public AppCompatTextView txn;
      public AppCompatTextView userName;
      public AppCompatTextView status;
      public AppCompatTextView despute;
      ImageView ivOperator,print;

      public ViewHolder()
      {
      }
    }
  }

  /**
   * Sends the complaint URL with a GET on a background thread and reports the server's Status and
   * Message fields in a toast.
   */
  public class SendComplain extends AsyncTask<String, Void, String>
  {
    Dialog dialog1;

    public SendComplain(Dialog dialog1)
    {
      this.dialog1 = dialog1;
    }

    protected void onPreExecute() {
      super.onPreExecute();
      // Overwrites the shared progressDialog field, so onPostExecute hides this dialog rather than
      // the one from the list load.
      progressDialog = AppUtilsCommon.showDialogProgressBarNew(RechargeReportActivity.this);
    }

    protected String doInBackground(String[] param)
    {
      String response = "";
      // Each URL is fetched in turn and response keeps only the last result; a failed fetch sets
      // it to "".
      for (String url : param) {
        try {
          String res = CustomHttpClient.executeHttpGet(url);
          response = res.toString();
          System.out.println("balance=" + response);
        }
        catch (Exception e) {
          e.printStackTrace();
          response = "";
        }
      }

      return response;
    }

    protected void onPostExecute(String res)
    {
      // Skips all UI work if the activity was destroyed while the request was running.
      if (isDestroyed()) {
        return;
      }
      progressDialog.hide();

      Log.e(TAG, "res   "+res);

      String Status = "";
      String Message = "";
      // An empty or non-object response throws JSONException, which leaves Status and Message as
      // "". The result is an empty toast with the complaint dialog still open; only a Status of
      // "True", in any case, closes it.
      try {
        JSONObject obj = new JSONObject(res);
        Status = obj.getString("Status");
        Message = obj.getString("Message");
      } catch (JSONException e) {
        e.printStackTrace();
      }

      if (Status.equalsIgnoreCase("True")) {
        this.dialog1.dismiss();

        Toast.makeText(RechargeReportActivity.this, Message, Toast.LENGTH_SHORT).show();
      }
      else
        Toast.makeText(RechargeReportActivity.this, Message, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Assigned in onCreate before its click listener is set.
   */
  private ImageView backarrow;
}
