/*
 * Shows one course (a video set) and lets the user collect, share, report, buy and play it.
 * onCreate reads the videoset_id extra and requests the detail; the getVideosetDetail callback
 * stores courseDetailBean and builds every view from it. All API calls share the single
 * apiListener, whose callbacks update courseDetailBean and the icons. Paying by coins calls buy
 * directly. WeChat goes getwxpaymsg, then doWinXinPay, then a WinXinPaySuccessEvent, then
 * getwxpayResult, then buy. Alipay goes alipay, then doAliPay, then mHandler, then buy. A
 * successful buy fetches the detail again.
 */
package com.nornezo.traditional.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.alipay.PayResult;
import com.nornezo.traditional.alipay.PayUtil;
import com.nornezo.traditional.alipay.WxPayResult;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.QQAPIUtil;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.common.WXAPIUtil;
import com.nornezo.traditional.components.dialog.PayDialog;
import com.nornezo.traditional.components.dialog.ReportDialog;
import com.nornezo.traditional.components.dialog.ShareDialog;
import com.nornezo.traditional.events.PaySuccessEvent;
import com.nornezo.traditional.events.WinXinPaySuccessEvent;
import com.nornezo.traditional.interfaces.IReportDialogListener;
import com.nornezo.traditional.interfaces.IShareDialogListener;
import com.nornezo.traditional.model.bean.CourseDetailBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.ListCourseVideoAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class CourseDetailActivity extends BaseActivity {

	@BindView(R.id.tv_videoset_name)
	TextView tv_videoset_name;
	@BindView(R.id.tv_count)
	TextView tv_count;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	private ListCourseVideoAdapter mAdapter;
	private LinearLayoutManager linearLayoutManager;
	@BindView(R.id.html_text)
	HtmlTextView html_text;
	@BindView(R.id.layout_expend)
	LinearLayout layout_expend;
	@BindView(R.id.img_expend)
	ImageView img_expend;
	@BindView(R.id.img_coll)
	ImageView img_coll;
	@BindView(R.id.videoset_bg_pic)
	ImageView videoset_bg_pic;
	@BindView(R.id.tv_ytb)
    TextView tv_ytb;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.layout_pay)
	RelativeLayout layout_pay;
	@BindView(R.id.layout_play)
	RelativeLayout layout_play;
	private String out_trade_no;

	private String videoset_id;

	/**
	 * Mirrors whether courseDetailBean has a non-empty collect_id; picks collect or cancelCollect
	 * on the collect button.
	 */
	private boolean isCollect = false;
	/**
	 * True while the description is shown at full height rather than clipped to maxHight.
	 */
	private boolean isExpend = false;
	/**
	 * Collapsed description height in pixels, set from 100dp in onCreate.
	 */
	private int maxHight = 0;
	/**
	 * Null until the first getVideosetDetail callback; the share and collect clicks return early
	 * while it is null.
	 */
	private CourseDetailBean courseDetailBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_details);
		ButterKnife.bind(this);
		// If the intent has no videoset_id extra, the field stays null and the detail request is
		// still sent with it.
		getBundle(getIntent());
		maxHight = DeviceUtil.dp2px(this, 100);
	}

	private void getBundle(Intent intent) {
		if (intent.hasExtra("videoset_id")) {
			videoset_id = intent.getStringExtra("videoset_id");
		}
		getData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Makes the global-layout listener measure the description only once. The listener is never
	 * removed, and clipping the height causes more layout passes. The flag is never reset, so a
	 * later initView does not clip again.
	 */
	private boolean initHtml = false;

	@OnClick({ R.id.btn_back, R.id.tv_pay,R.id.layout_coll,R.id.layout_expend,R.id.tv_money,R.id.btn_share,R.id.btn_play})
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			// Back removes this panel through PanelManage rather than finishing the activity.
			PanelManage.getInstance().PopView(null);
			break;
		case R.id.tv_pay:
			doPayDialog();
			break;
		case R.id.btn_play:
			Tools.gotoCourseDetailPlay(videoset_id);
			break;
		case R.id.layout_expend:
			// Expanding gives the text MATCH_PARENT height; collapsing restores the fixed maxHight
			// height set at first layout.
			if(!isExpend){
				img_expend.setImageResource(R.mipmap.ico_up);
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				html_text.setLayoutParams(params1);
			}else{
				img_expend.setImageResource(R.mipmap.ico_down);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.height = maxHight;
				html_text.setLayoutParams(params);
			}
			isExpend =!isExpend;
			break;
		case R.id.btn_share:
			if(courseDetailBean == null){
				break;
			}
			doShareClick(courseDetailBean);
			break;
		case R.id.layout_coll:
			if(courseDetailBean == null){
				break;
			}
			// The request only goes out here; isCollect and the icon change in the collect or
			// cancelCollect callback.
			if(!isCollect){
				mApiService.collect(Constants.userInfoBean.getUser_id(), videoset_id, "4", apiListener);
			}else{
				mApiService.cancelCollect(courseDetailBean.getCollect_id(), apiListener);
			}
			break;
			case R.id.tv_money:
				Tools.gotoPay();
				break;
			default:
				break;
		}
	}

	/**
	 * Shows the coin balance and chooses between the pay bar and the play bar. Free courses always
	 * show play. Charged courses with no effective_time show pay.
	 */
	private void initYTB(){
		tv_ytb.setText("可用一通币" + Constants.userInfoBean.getYtb());
		if("1".equals(courseDetailBean.getIs_charge())){//为收费课程
			tv_price.setVisibility(View.VISIBLE);
			if(TextUtils.isEmpty(courseDetailBean.getEffective_time())){
				layout_pay.setVisibility(View.VISIBLE);
				layout_play.setVisibility(View.GONE);
			}else {
				// Removing hyphens turns a year-month-day date into an eight-digit yyyyMMdd
				// number. Integer order then matches day order.
				String time = courseDetailBean.getEffective_time().replace("-","");

				SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");//设置日期格式
				Date date = new Date(System.currentTimeMillis());//获取当前时间
				// Play shows only while the effective day is strictly after today. On the
				// effective day itself the price and pay bar return.
				if(Integer.valueOf(time) > Integer.valueOf(df.format(date))){
					tv_price.setVisibility(View.GONE);
					layout_pay.setVisibility(View.GONE);
					layout_play.setVisibility(View.VISIBLE);
				}else {
					tv_price.setVisibility(View.VISIBLE);
					layout_pay.setVisibility(View.VISIBLE);
					layout_play.setVisibility(View.GONE);
				}
			}
		}else{//免费课程
			tv_price.setVisibility(View.GONE);
			layout_pay.setVisibility(View.GONE);
			layout_play.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		// The non-empty collect_id from the server is the only source of the collected state here.
		isCollect = !TextUtils.isEmpty(courseDetailBean.getCollect_id()) ? true : false;
		if(isCollect){
			img_coll.setImageResource(R.mipmap.ico_colloct_p);
		}else {
			img_coll.setImageResource(R.mipmap.ico_colloct_n);
		}
		Glide.with(context).load(courseDetailBean.getVideoset_bg_pic()).into(videoset_bg_pic);
		tv_videoset_name.setText(courseDetailBean.getVideoset_name());
		tv_count.setText("共" + courseDetailBean.getVideocount() + "集");
		// Sets the price text in coins; initYTB below decides whether it is visible.
		tv_price.setText((courseDetailBean.getYtb() + "一通币"));
		initYTB();
		try {
			// Gives every img tag width 100% and height auto so images scale to the view width.
			// Any parse or render exception is swallowed, leaving the description unset.
			Document document = Jsoup.parse(courseDetailBean.getVideoset_info());
			Elements elements1 = document.getElementsByTag("img");
			for (Element element1 : elements1) {
				element1.attr("width", "100%").attr("height", "auto");
			}
			String newContent = document.toString();
			html_text.setHtml(newContent, new HtmlHttpImageGetter(html_text));
		}catch (Exception e){}
		// Height is known only after layout. If the rendered text is taller than maxHight, it is
		// clipped to maxHight and the expand toggle appears; otherwise the toggle is hidden.
		html_text.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if(!initHtml){
							initHtml = true;
							int height = html_text.getHeight();
							if(height>maxHight){
								layout_expend.setVisibility(View.VISIBLE);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
								params.height = maxHight;
								html_text.setLayoutParams(params);
							}else{
								layout_expend.setVisibility(View.GONE);
							}
						}
					}
				});
		initRecyclerView();
	}

	private void initRecyclerView() {
		linearLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(linearLayoutManager);
		// The list gets the video list of the current bean; each initView call builds a new
		// adapter.
		mAdapter = new ListCourseVideoAdapter(this, courseDetailBean.getVideolist());
		recyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
			}
		});
	}

	private void doShareClick(final CourseDetailBean videosetBean) {
		// The first flag passed to the dialog is the collected state, taken from collect_id.
		new ShareDialog.Builder(context, videosetBean, !TextUtils.isEmpty(courseDetailBean.getCollect_id()), false, true, false, new IShareDialogListener() {
			@Override
			public void onShareClick(int share_type, Object obj) {
				CourseDetailBean tempVideosetBean = (CourseDetailBean)obj;
				// The same H5 link, built from the set id, is shared and copied to the clipboard.
				String url_vod = String.format(Constants.H5_videoCollection, tempVideosetBean.getVideoset_id());
				// Types 0 and 1 both share to WeChat, passing 0 or 1 as the last argument, and
				// record the share with "1". Type 2 shares to QQ and records it with "2".
				if (share_type == 0) {
					WXAPIUtil.getInstance().shareUrlToWx(url_vod, tempVideosetBean.getVideoset_name(), tempVideosetBean.getVideoset_info(), 0);
					mApiService.share(Constants.userInfoBean.getUser_id(), tempVideosetBean.getVideoset_id(), "4", "1", apiListener);
				} else if (share_type == 1) {
					WXAPIUtil.getInstance().shareUrlToWx(url_vod, tempVideosetBean.getVideoset_name(), tempVideosetBean.getVideoset_info(), 1);
					mApiService.share(Constants.userInfoBean.getUser_id(), tempVideosetBean.getVideoset_id(), "4", "1", apiListener);
				} else if (share_type == 2) {
					QQAPIUtil.getInstance().doShare(CourseDetailActivity.this.getActivity(), url_vod, tempVideosetBean.getVideoset_name(), tempVideosetBean.getVideoset_info());
					mApiService.share(Constants.userInfoBean.getUser_id(), tempVideosetBean.getVideoset_id(), "4", "2", apiListener);
				}
			}

			@Override
			public void onReportClick(Object obj) {
				CourseDetailBean tempVideosetBean = (CourseDetailBean)obj;
				doReportClick(tempVideosetBean.getVideoset_id());
			}

			@Override
			public void onTasteClick(Object obj) {
				CourseDetailBean tempVideosetBean = (CourseDetailBean)obj;
			}

			@Override
			public void onLinkClick(Object obj) {
				CourseDetailBean tempVideosetBean = (CourseDetailBean)obj;
				ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clipData = ClipData.newPlainText("Label", String.format(Constants.H5_videoCollection, tempVideosetBean.getVideoset_id()));
				cm.setPrimaryClip(clipData);
				ToastUtil.toast("地址已复制到系统剪贴板");
			}

			@Override
			public void onCollectClick(Object obj) {
				CourseDetailBean tempVideosetBean = (CourseDetailBean)obj;
				// Chooses the action from collect_id, not isCollect; the collect callbacks keep
				// both in step.
				if (TextUtils.isEmpty(tempVideosetBean.getCollect_id())) {
					mApiService.collect(Constants.userInfoBean.getUser_id(), tempVideosetBean.getVideoset_id(), "4", apiListener);
				} else {
					mApiService.cancelCollect(tempVideosetBean.getCollect_id(), apiListener);
				}
			}
		}).build().show();
	}

	private void doReportClick(String videoset_id) {
		new ReportDialog(context, videoset_id, new IReportDialogListener() {
			@Override
			public void onSubmitClick(String videoset_id, String reason, String contact) {
				mApiService.report(Constants.userInfoBean.getUser_id(), videoset_id, "4", reason, contact, apiListener);
			}
		}).show();
	}

	/**
	 * One listener serves every request from this screen; each callback below handles the response
	 * of the request with the same name.
	 */
	IWasuDataListener apiListener = new IWasuDataListener() {

		@Override
		public void getwxpaymsg(WxPayResult wxPayBean) {
			if (wxPayBean != null) {
				// Kept so a later WinXinPaySuccessEvent can ask the server whether this order was
				// paid.
				out_trade_no = wxPayBean.getOut_trade_no();
				PayUtil.doWinXinPay(CourseDetailActivity.this, wxPayBean);
			} else {
				ToastUtil.toast("微信支付失败");
			}
		}

		@Override
		public void getwxpayResult(boolean isSuccess) {
			if (isSuccess) {
				// A confirmed WeChat payment is recorded as a purchase of the RMB price with pay
				// type "2".
				mApiService.buy(Constants.userInfoBean.getUser_id(), videoset_id, "4", courseDetailBean.getRmb(),"2",apiListener);
			} else {
				ToastUtil.toast("购买失败");
			}
		}

		@Override
		public void alipay(String orderInfo) {
			// An empty order string is ignored without a message.
			if (!TextUtils.isEmpty(orderInfo)) {
				PayUtil.doAliPay(CourseDetailActivity.this, mHandler, orderInfo);
			}
		}

		@Override
		public void collect(String collect_id, String targetId) {
			if(!TextUtils.isEmpty(collect_id)){
				ToastUtil.toast("收藏成功");
				isCollect = true;
				// Storing the id lets a later cancelCollect use it, and lets the share dialog see
				// the set as collected.
				courseDetailBean.setCollect_id(collect_id);
				img_coll.setImageResource(R.mipmap.ico_colloct_p);
			}else{
				ToastUtil.toast("收藏失败");
			}
		}

		@Override
		public void cancelCollect(BaseResp resp, String collectId) {
			if(resp != null &&"0".equals(resp.getStatus())){
				ToastUtil.toast("取消收藏成功");
				isCollect = false;
				// An empty collect_id makes the share dialog and the next initView treat the set
				// as not collected.
				courseDetailBean.setCollect_id("");
				img_coll.setImageResource(R.mipmap.ico_colloct_n);
			}else{
				ToastUtil.toast("取消收藏失败");
			}
		}

		@Override
		public void getVideosetDetail(CourseDetailBean baseVideosetBean) {
			if(baseVideosetBean != null){
				// Replaces the bean and rebuilds all views; this also runs after each successful
				// buy, because buy calls getData again.
				courseDetailBean = baseVideosetBean;
				initView();
			}
		}

		@Override
		public void buy(BaseResp baseBean) {
			if(baseBean !=null && "0".equals(baseBean.getStatus())){
				// The refetch in getData then replaces this bean. Its effective_time decides
				// whether play is shown.
				courseDetailBean.setIs_charge("1");
				ToastUtil.toast("购买成功");
				getData();
			}else{
				ToastUtil.toast("购买失败");
			}
		}
	};

	/**
	 * Receives the Alipay result sent by doAliPay. It acts only on messages with what equal to 1,
	 * whose obj is the result map.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 1) {
				return;
			}
			PayResult payResult = new PayResult((Map<String, String>) msg.obj);
			String resultInfo = payResult.getResult();
			String resultStatus = payResult.getResultStatus();
			// Only status "9000" counts as paid. It leads to the same buy call as WeChat, with the
			// RMB price and pay type "2".
			if (TextUtils.equals(resultStatus, "9000")) {
				mApiService.buy(Constants.userInfoBean.getUser_id(), videoset_id, "4", courseDetailBean.getRmb(),"2",apiListener);
			} else {
				ToastUtil.toast("支付失败");
			}
		}
	};

	/**
	 * Fetches the detail for the current user and videoset_id; the result arrives in
	 * apiListener.getVideosetDetail.
	 */
	private void getData() {
		mApiService.getVideosetDetail(Constants.userInfoBean.getUser_id(),videoset_id, apiListener);
	}

	private void doPayDialog() {
		// The viewing period in days appears twice in the tip: once as the limit and once as the
		// period after purchase.
		String tips = "该课程观看期限为" + courseDetailBean.getBuy_day() + "天，购买后" + courseDetailBean.getBuy_day() + "天内可无限制观看";
		new PayDialog.Builder(context,tips,courseDetailBean.getRmb(),courseDetailBean.getYtb(), new PayDialog.OnSelectListener() {
			@Override
			public void onItemClick(int select_type) {
				// A coin purchase is sent only if the balance, parsed as a double, is at least the
				// coin price. For example, a balance of "30" against a price of "25" buys with the
				// coin price and pay type "1".
				if(select_type == 1){//一通币支付
					if(TextUtils.isEmpty(Constants.userInfoBean.getYtb())){
						ToastUtil.toast("余额不足");
						return;
					}
					if(Double.valueOf(Constants.userInfoBean.getYtb()) >= Double.valueOf(courseDetailBean.getYtb())){
						mApiService.buy(Constants.userInfoBean.getUser_id(), videoset_id, "4", courseDetailBean.getYtb(),"1",apiListener);
					}else{
						ToastUtil.toast("余额不足");
					}
				}else if(select_type == 2){//微信支付
					// Converts yuan to fen for WeChat, and the int cast truncates. For example,
					// "12.5" becomes 1250.0 and is sent as "1250".
					float a = Float.valueOf(courseDetailBean.getRmb()) * 100;
					int b = (int) a;
					mApiService.getwxpaymsg(String.valueOf(b), apiListener);
				}else if(select_type == 3){//支付宝支付
					mApiService.alipay(courseDetailBean.getRmb(), apiListener);
				}
			}
		}).build().show();
	}

	/**
	 * Checks the order only if getwxpaymsg has stored an order number. The server check then goes
	 * through getwxpayResult to buy.
	 */
	@Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
	public void onPostEventBus(WinXinPaySuccessEvent event) {
		if (!TextUtils.isEmpty(out_trade_no)) {
			mApiService.getwxpayResult(out_trade_no, apiListener);
		}
	}

	/**
	 * Refreshes the balance text and the pay or play state from the current user info and the
	 * loaded bean.
	 */
	@Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
	public void onPostEventBus(PaySuccessEvent event) {
		initYTB();
	}

	@Override
	public int getPanelID() {
		return PanelInfo.ID_CourseDetail;
	}

	@Override
	protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

}
