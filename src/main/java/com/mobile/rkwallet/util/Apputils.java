/*
 * Holds the backend's address, the endpoint templates built on it, the service-type keys, two
 * pieces of shared mutable state and a network check. Each endpoint is a query-string template in
 * which tokens such as <mob>, <pass> and <imei> appear literally. executeHttpGet only turns spaces
 * into %20, so every token has to be replaced by its value, with any other special characters
 * already encoded, before a template is requested.
 */
package com.mobile.rkwallet.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class Apputils {

    // The backend's base address: this machine, where the stand-in backend listens.
    public static final String BASE_URL = "http://localhost:8080/";
    /**
     * All endpoints sit under this path, while the two policy pages sit directly under BASE_URL.
     */
    public static final String API = BASE_URL + "api/";

    /**
     * Lowercase service-type keys, kept exactly as spelled here; they differ from the upper-case
     * codes that AppUtilsCommon.getFullServicename turns into labels.
     */
    public static final String ELECTRICITY = "electricity";
    public static final String LANDLINE = "landline";
    public static final String GAS = "gas";
    public static final String WATER = "water";
    public static final String INSURANCE = "insurance";
    public static final String FASTAG = "fastag";
    public static final String BRODBAND = "brodband";
    public static final String PREPAID = "prepaid";
    public static final String POSTPAID = "postpaid";
    public static final String DTH = "dth";
    public static final String STV = "stv";

    /**
     * Both statics are mutable and shared across the whole process. They start empty and keep
     * whatever was last written until the process ends, and sliderlist is one shared list, so
     * adding to it changes it for every reader.
     */
    public static String Service_NUMBER = "";
    public static List<String> sliderlist = new ArrayList<>();

    public static final String PRIVACY_POLICY = BASE_URL + "privacy-policy.html";
    public static final String TNC_POLICY = BASE_URL + "terms.html";

    /**
     * Login sends the mobile number, the password and the device id that AppUtilsCommon.getiIMEI
     * supplies; the OTP step repeats those three and adds the code.
     */
    public static final String Login_Url = API + "Login?mob=<mob>&pass=<pass>&imei=<imei>";
    public static final String OTP_Url = API + "LoginOtp?mob=<mob>&pass=<pass>&otp=<otp>&imei=<imei>";
    public static final String FcmUpdateUrl = API + "FcmUpdate?mob=<mob>&pass=<pass>&imei=<imei>&user=<User>&key=<Fcm_Key>";
    /**
     * The referral form is the same template with one extra referral parameter placed before
     * authkey.
     */
    public static final String REGISTRATION_Url = API + "Register?usrnm=<usrnm>&mob=<mob>&pass=<pass>&eml=<eml>&comnm=<comnm>&adr=<adr>&cty=<cty>&stt=<stt>&adhr=<adhr>&pan=<pan>&gst=<gst>&source=<source>&subtype=<user_subtype>&authkey=<authkey>";
    public static final String REGISTRATIONBy_Referral = API + "Register?usrnm=<usrnm>&mob=<mob>&pass=<pass>&eml=<eml>&comnm=<comnm>&adr=<adr>&cty=<cty>&stt=<stt>&adhr=<adhr>&pan=<pan>&gst=<gst>&source=<source>&subtype=<user_subtype>&referral=<referral_code>&authkey=<authkey>";
    public static final String OTP_MObileREG_Url = API + "RegisterOtp?mob=<mob>&pass=<pass>&otp=<otp>&imei=<imei>";
    public static final String ResendOtp_Url = API + "ResendOtp?mob=<mob>&pass=<pass>";
    /**
     * StateList, CheckUserName and Forgot carry no password or device id.
     */
    public static final String StateList_Url = API + "StateList";
    public static final String Check_UserName_Url = API + "CheckUserName?usrnm=<UserName>";
    public static final String Forgot_url = API + "Forgot?mob=<mob>";
    public static final String ChangePasseord_Url = API + "ChangePassword?mob=<mob>&pass=<pass>&newpass=<NewPassword>&authkey=<authkey>";

    /**
     * From here on, most templates repeat the mob, pass and imei trio that identifies the user on
     * each request.
     */
    public static final String Dashboard_details_Url = API + "Dashboard?mob=<mob>&pass=<pass>&imei=<imei>";
    public static final String USer_Info_Url = API + "UserInfo?mob=<mob>&pass=<pass>&imei=<imei>";
    public static final String Update_Profile_Url = API + "UpdateProfile?mob=<mob>&pass=<pass>&imei=<imei>&usrnm=<UserName>&eml=<Email>&comnm=<CompanyName>&adhr=<Aadhar>&pan=<Pan>&gst=<Gst>";
    public static final String Generate_refferal_code = API + "ReferralCode?mob=<mob>&pass=<pass>&imei=<imei>";
    public static final String RefferalTrans_Url = API + "ReferralList?mob=<mob>&pass=<pass>&imei=<imei>";
    public static final String UPI_Url = API + "Upi?mob=<mob>&pass=<pass>&imei=<imei>";

    /**
     * This template takes no credentials, only a service type and a subtype.
     */
    public static final String ServiceListUrl = API + "ServiceList?type=<Service_Type>&subtype=<SubType>";
    public static final String Calculate_Recharge_Amount_Url = API + "CalculateAmount?mob=<mob>&pass=<pass>&type=<ServiceType>&service=<Service>&amt=<Amount>&imei=<imei>";
    public static final String RECHARGE_Url = API + "Recharge?mob=<mob>&pass=<pass>&rtyp=<rtyp>&opt=<opt>&amt=<amt>&rmob=<rmob>&cir=<cir>&imei=<imei>";
    /**
     * FetchBill sends a bill number and an extra field for the chosen service, while
     * ViewBillRequired takes only the service.
     */
    public static final String mobiquick_fetchurl = API + "FetchBill?mob=<mob>&pass=<pass>&service=<service>&billno=<billno>&extra=<extra>&imei=<imei>";
    public static final String MobiKwik_ViewBill_Required_url = API + "ViewBillRequired?mob=<mob>&pass=<pass>&service=<service>&imei=<imei>";
    public static final String LastTrans_Url = API + "LastTransactions?mob=<mob>&pass=<pass>&imei=<imei>";

    public static final String SearchMobile_Url = API + "SearchMobile?mob=<mob>&pass=<pass>&imei=<imei>&smob=<smob>";
    public static final String Complain_Url = API + "Complain?mob=<mob>&pass=<pass>&imei=<imei>&id=<RechargeId>&remark=<Remark>";
    /**
     * Report templates take a start and an end date as stdt and eddt; AppUtilsCommon.pickDate
     * writes dates as yyyy-MM-dd.
     */
    public static final String TopupBalance_Url = API + "TopupBalance?mob=<mob>&pass=<pass>&imei=<imei>&usr=<usr>&stdt=<stdt>&eddt=<eddt>";
    public static final String MyCommissionList_Details_Url = API + "CommissionList?mob=<mob>&pass=<pass>&imei=<imei>&usr=<User>";
    public static final String Statement_Url = API + "Statement?mob=<mob>&pass=<pass>&imei=<imei>&stdt=<stdt>&eddt=<eddt>";
    public static final String DailyStatement_Url = API + "DailyStatement?mob=<mob>&pass=<pass>&imei=<imei>&stdt=<stdt>&eddt=<eddt>";
    public static final String LoadBalanceReport_Url = API + "LoadRequests?mob=<mob>&pass=<pass>&imei=<imei>&stdt=<stdt>&eddt=<eddt>";
    public static final String ComplainList_Url = API + "ComplainList?mob=<mob>&pass=<pass>&imei=<imei>&stdt=<stdt>&eddt=<eddt>";
    public static final String MyOrderList_Url = API + "OrderList?mob=<mob>&pass=<pass>&imei=<imei>&stdt=<stdt>&eddt=<eddt>";
    public static final String MyCommission_Url = API + "CommissionRates?mob=<mob>&pass=<pass>&imei=<imei>";
    public static final String CommissionEarning_Url = API + "CommissionEarning?mob=<mob>&pass=<pass>&imei=<imei>&stdt=<stdt>&eddt=<eddt>";

    /**
     * LoadBalance and RazorpayLoad share pmd, ptyp, txid and amt, and the Razorpay form adds
     * orderid.
     */
    public static final String LOADBALANCE_Url = API + "LoadBalance?mob=<mob>&pass=<pass>&imei=<imei>&pmd=<pmd>&ptyp=<ptyp>&txid=<txid>&amt=<amt>";
    public static final String Send_Money_url = API + "SendMoney?mob=<mob>&pass=<pass>&imei=<imei>&transid=<TransId>&amt=<Amount>&to=<TransferTo>";
    public static final String Razorpay_Request_OrderID_Url = API + "RazorpayOrder?mob=<mob>&pass=<pass>&imei=<imei>&amt=<Amount>";
    public static final String Razorpay_LOADBALANCE_Url = API + "RazorpayLoad?mob=<mob>&pass=<pass>&imei=<imei>&pmd=<pmd>&ptyp=<ptyp>&txid=<txid>&orderid=<OrderId>&amt=<amt>";
    public static final String RRazorPay_Fail_Response_Url = API + "RazorpayFail?mob=<mob>&pass=<pass>&imei=<imei>&amt=<Amount>&status=<Status>&txid=<TxId>&remark=<Remark>";
    public static final String RazorPay_Payment_History_Url = API + "RazorpayHistory?mob=<mob>&pass=<pass>&imei=<imei>&stdt=<stdt>&eddt=<eddt>";
    public static final String RazorPay_Payment_Status_Url = API + "RazorpayStatus?mob=<mob>&pass=<pass>&imei=<imei>&orderid=<Order_Id>";

    public static final String Shopping_Item_List_Url = API + "ShoppingItems?mob=<mob>&pass=<pass>&imei=<imei>";
    public static final String ShoppingCategory_List_Url = API + "ShoppingCategories?mob=<mob>&pass=<pass>&imei=<imei>";
    /**
     * DoShopping carries the item, the quantity and the customer's delivery details along with the
     * user's credentials.
     */
    public static final String DoShopping_Url = API + "DoShopping?mob=<mob>&pass=<pass>&item=<ItemId>&qty=<Qty>&adr=<Address>&name=<Customer_Name>&pin=<PinCode>&remark=<Remark>&cmob=<Customer_MobileNo>&imei=<imei>";

    /**
     * Returns false when there is no ConnectivityManager, no active network, or an active network
     * that is not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
