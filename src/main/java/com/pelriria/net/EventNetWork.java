/*
 * Builds and sends requests for vote ranks, star and charity lookups, draws, shop search, payment
 * and activity search. Each public method creates a new RequestConfig from the stored Context and
 * sets its url to a URLConstant endpoint; searchCharityActivities instead uses the url the caller
 * passes. The method then puts its arguments into params under the server's key names and passes
 * the config to the inherited request method. Apart from mContext, nothing is shared between
 * calls. The IResponseListener given to the constructor goes to NetWork together with the Context.
 */
package com.pelriria.net;

import android.content.Context;

import com.pelriria.interfaces.IResponseListener;

/**
 * 此类是关于活动、投票等的网络请求
 * 
 * 
 */
public class EventNetWork extends NetWork {
	/**
	 * The same Context is also handed to super. It is kept here because every method needs it to
	 * construct a RequestConfig.
	 */
	private Context mContext;

	public EventNetWork(Context c, IResponseListener rl) {
		super(c, rl);
		mContext = c;
	}

	/**
	 * Also forwards a TipsViewConfig to NetWork. The RequestConfig that each method below builds
	 * does not depend on it.
	 */
	public EventNetWork(Context c, IResponseListener rl, TipsViewConfig vc) {
		super(c, rl, vc);
		mContext = c;
	}

	/**
	 * 获取明星排行互动用户列表
	 */
	public void getVoteRank(String identity, String period, String gender,
			String area, String page, String limit) {
		// A fresh config on each call keeps one request's params out of the next.
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.GET_VOTE_RANK;
		rc.params.put("identity", identity);
		rc.params.put("period", period);
		// The gender argument is sent under the key sex, not gender.
		rc.params.put("sex", gender);
		rc.params.put("area", area);
		rc.params.put("page", page);
		rc.params.put("limit", limit);
		request(rc);
	}

	/**
	 * 请求我当前的信息
	 * 
	 * @param id
	 * @param sign
	 */
	public void getMyVoteInfo(String id, String sign, String period) {
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.GET_MY_VOTE_INFO;
		// The id argument goes out under the key uid, as it does in every method here that takes a
		// String id. sign is added as an ordinary param beside it.
		rc.params.put("uid", id);
		rc.params.put("period", period);
		rc.params.put("sign", sign);
		request(rc);
	}

	/**
	 * 请求搜索明星列表
	 */
	public void searchSpokesMan(String name, String page, String limit) {
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.SEARCH_SPOKES_MAN;
		rc.params.put("name", name);
		rc.params.put("page", page);
		rc.params.put("limit", limit);
		request(rc);
	}

	/**
	 * 获取首页各类型排行情况
	 * 
	 * @param search_type
	 */
	public void getCashBackList(String search_type, String page, String limit) {
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.GET_CASH_BACK_LIST;
		rc.params.put("search_type", search_type);
		rc.params.put("page", page);
		rc.params.put("limit", limit);
		request(rc);
	}

	/**
	 * 请求我的公益情况
	 */
	public void getMyCashBankInfo(String id, String sign) {
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.GET_MY_CASH_BANK_INFO;
		rc.params.put("uid", id);
		rc.params.put("sign", sign);
		request(rc);
	}

	/**
	 * 搜索公益对象
	 */
	public void searchCashBankUser(String name, String page, String limit) {
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.SEARCH_CASH_BANK_USER;
		rc.params.put("name", name);
		rc.params.put("page", page);
		rc.params.put("limit", limit);
		request(rc);
	}

	/**
	 * 获取明星数据
	 * 
	 * @param id
	 * @param period
	 * @param sign
	 * @param sid
	 */
	public void getSpokesManUserInfo(String id, String period, String sign,
			String sid) {
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.GET_SPOKES_MAN_USER_INFO;
		// Two ids travel together in this request: id under uid, and sid under its own key.
		rc.params.put("uid", id);
		rc.params.put("period", period);
		rc.params.put("sign", sign);
		rc.params.put("sid", sid);
		request(rc);
	}

	/**
	 * 免费投票
	 * 
	 * @param id
	 * @param sign
	 * @param sid
	 */
	public void fieeVote(String id, String sign, String sid) {
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.FIEE_VOTE;
		rc.params.put("uid", id);
		rc.params.put("sid", sid);
		rc.params.put("sign", sign);
		request(rc);
	}

	/**
	 * 获取用户抽奖次数
	 * 
	 * @param id
	 */
	public void getUserErnieNum(String id) {
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.GET_USER_ERNIE_NUM;
		// Only uid is sent here, with no sign, unlike userErnieDraw below.
		rc.params.put("uid", id);
		request(rc);
	}

	/**
	 * 获取用户抽奖
	 * 
	 * @param id
	 * @param sign
	 */
	public void userErnieDraw(String id, String sign) {
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.USER_ERNIE_DRAW;
		rc.params.put("uid", id);
		rc.params.put("sign", sign);
		request(rc);
	}

	/**
	 * 请求我的票数
	 * 
	 * @param id
	 * @param sign
	 * @param period
	 */
	public void getMyPosition(String id, String sign, String period) {
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.GET_MY_POSITION;
		rc.params.put("uid", id);
		rc.params.put("period", period);
		rc.params.put("sign", sign);
		request(rc);
	}

	/**
	 * 请求首页最新加入的明星信息
	 */
	public void getNewSpokesManInfo() {
		// No params are set, so the request carries only the endpoint url; the same holds for the
		// other no-argument methods.
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.GET_NEW_SPOKES_MANINFO;
		request(rc);
	}

	/**
	 * 获取投票价格
	 */
	public void getVotePrice() {
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.GET_VOTE_PRICE;
		request(rc);
	}

	/**
	 * 获取我的邀请二维码地址
	 * 
	 * @param id
	 * @param sign
	 */
	public void getMyQrCode(String id, String sign) {
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.GET_VOTE_QRCODE;
		rc.params.put("uid", id);
		rc.params.put("sign", sign);
		request(rc);
	}

	/**
	 * 获取用户大转盘抽奖次数
	 */
	public void getUserDrawNum(String uid, String sign) {
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.GET_USER_DRAW_NUM;
		// This method takes uid directly, so the key matches the argument name.
		rc.params.put("uid", uid);
		rc.params.put("sign", sign);
		request(rc);
	}

	/**
	 * 获取大转盘奖品设置情况
	 */
	public void getCashbackOverview() {
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.GET_CASHBACK_OVERVIEW;
		request(rc);
	}

	/**
	 * 获取首页Url
	 */
	public void getHomepage() {
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.GET_HOME_PAGE;
		request(rc);
	}

	/**
	 * 获取首页我也要信息
	 * 
	 * @param identity
	 */
	public void getNewJoinInfo(String identity) {
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.GET_NEW_JOININFO;
		rc.params.put("identity", identity);
		request(rc);
	}

	/**
	 * 获取职业信息
	 * 
	 */
	public void getConfigdentity() {
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.GET_CONFIG_IDENTUTY;
		request(rc);
	}

	/**
	 * 
	 * 获取抽奖
	 */
	public void getPrize(String uid, String sign) {
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.GET_PRIZE;
		rc.params.put("uid", uid);
		rc.params.put("sign", sign);
		request(rc);
	}

	/**
	 * 搜索商家
	 * 
	 * @param lat
	 * @param lng
	 * @param title
	 * @param page
	 * @param limit
	 */
	public void searchShopByTitle(String lat, String lng, String title,
			String page, String limit) {
		// lat and lng arrive as strings and are sent exactly as given; no numeric or range check
		// happens here.
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.SEARCH_SHOP_BY_TITLE;
		rc.params.put("lat", lat);
		rc.params.put("lng", lng);
		rc.params.put("title", title);
		rc.params.put("page", page);
		rc.params.put("limit", limit);
		request(rc);
	}

	/**
	 * 获取微信支付
	 * 
	 * @param uid
	 * @param sign
	 * @param pay_method
	 */
	public void getWXPayInfo(String uid, String sign, String pay_method,
			String rid, String quantity) {
		RequestConfig rc = new RequestConfig(mContext);
		// The endpoint is URLConstant.PAY_VOTE. pay_method, rid and quantity are forwarded
		// unchanged, as strings.
		rc.url = URLConstant.PAY_VOTE;
		rc.params.put("uid", uid);
		rc.params.put("sign", sign);
		rc.params.put("pay_method", pay_method);
		rc.params.put("rid", rid);
		rc.params.put("quantity", quantity);
		request(rc);
	}

	/**
	 * 搜索公益活动页面的数据
	 */
	public void searchCharityActivities(String url, String keyword,
			String page, String limit) {
		RequestConfig rc = new RequestConfig(mContext);
		// Unlike the other methods, the endpoint comes from the caller, so whatever url is passed,
		// null or empty included, is stored in the config as it is.
		rc.url = url;
		rc.params.put("keyword", keyword);
		rc.params.put("page", page);
		rc.params.put("limit", limit);
		request(rc);
	}

	/**
	 * Uses the fixed SEARCH_ALL_SHOW_NON_CHARITY_ACTIVITY endpoint and adds a numeric category
	 * filter to the keyword and paging values.
	 */
	public void searchNonCharityActivities(String keyword, String page,
			String limit, int category_id) {
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.SEARCH_ALL_SHOW_NON_CHARITY_ACTIVITY;
		rc.params.put("keyword", keyword);
		rc.params.put("page", page);
		rc.params.put("limit", limit);
		// category_id is put as an int, so params accepts non-String values; page and limit remain
		// Strings.
		rc.params.put("category_id", category_id);
		request(rc);
	}

	/**
	 * 搜索全场最拼本人接口
	 */
	public void searchAllActivitiesUser(int id, String name, String page,
			String limit) {
		RequestConfig rc = new RequestConfig(mContext);
		rc.url = URLConstant.SEARCH_ALL_SHOW_ACTIVITY_USER;
		// This id is an int and goes out under the key id, not uid, unlike the other id-taking
		// methods.
		rc.params.put("id", id);
		rc.params.put("name", name);
		rc.params.put("page", page);
		rc.params.put("limit", limit);
		request(rc);
	}

}
