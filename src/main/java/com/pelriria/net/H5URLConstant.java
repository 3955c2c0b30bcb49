/*
 * Holds the URLs and titles of in-app HTML pages, read from a JSON array cached in
 * SharedPreferences. saveH5URL writes the raw JSON string under the preference file and key both
 * named "3." and then calls init. init parses that array and fills every static URL field and its
 * _TITLE partner by matching each entry's path member. A failed parse or an empty cache leaves the
 * fields as they were, and init returns false. clear saves an empty string, which empties the
 * cache but not the fields already in memory.
 */
package com.pelriria.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelriria.utils.Loger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于H5一些常量
 * 
 * 
 */
public class H5URLConstant {
	/**
	 * Each URL field starts empty and pairs with the _TITLE field below it. Both are replaced only
	 * when init gets past parsing the array.
	 */
	public static String H5_USER_AGREEMENT = "";// 代言网用户协议
	public static String H5_USER_AGREEMENT_TITLE = "";
	public static String H5_WITHDRAW_RULE = "";// 提现规则
	public static String H5_WITHDRAW_RULE_TITLE = "";
	public static String H5_SPOKES_EXPLAIN = "";// 成为代言明星说明
	public static String H5_SPOKES_EXPLAIN_TITLE = "";
	public static String H5_IDENTITY_RULE = "";// 认证规则
	public static String H5_IDENTITY_RULE_TITLE = "";
	public static String H5_PACKAGE_DETAIL = "";
	public static String H5_PACKAGE_DETAIL_TITLE = "";
	public static String H5_USER_INFO = "";// 用户信息
	public static String H5_USER_INFO_TITLE = "";
	public static String H5_MY_SHARE = "";// 我的分享
	public static String H5_MY_SHARE_TITLE = "";
	public static String H5_MY_SPOKES_INFO = "";// 我的代言明星信息
	public static String H5_MY_SPOKES_INFO_TITLE = "";
	public static String H5_MY_BONUS = "";// 我的奖金
	public static String H5_MY_BONUS_TITLE = "";
	public static String H5_SHOP_TRANSPORT = "";// 商家请求V客通道
	public static String H5_SHOP_TRANSPORT_TITLE = "";
	public static String H5_NODE_INFO = "";// 申请代言节点
	public static String H5_NODE_INFO_TITLE = "";
	public static String H5_DEALER_SHIP = "";// 申请经销商
	public static String H5_DEALER_SHIP_TITLE = "";
	public static String H5_ARTICLE = "";// 什么是代言网
	public static String H5_ARTICLE_TITLE = "";
	public static String H5_VOTE_RECORD = "";// 投票记录
	public static String H5_VOTE_RECORD_TITLE = "";
	public static String H5_ABOUT_US = "";// 关于我们
	public static String H5_ABOUT_US_TITLE = "";
	public static String H5_THEMESHOW_STATEMENT = "";// 活动界面弹出来的帖子
	public static String H5_THEMESHOW_STATEMENT_TITLE = "";
	public static String H5_MEMBER_SYSTEM = "";// 代言网会员体系
	public static String H5_MEMBER_SYSTEM_TITLE = "";
	public static String H5_CREATE = "";// 创作
	public static String H5_CREATE_TITLE = "";
	public static String H5_CHARITY_RANK = "";// 公益排行榜
	public static String H5_CHARITY_RANK_TITLE = "";
	public static String H5_CASHBACK = "";// 抽现金
	public static String H5_CASHBACK_TITLE = "";
	public static String H5_SHARE_CHOSE_IDENTITY = "";// 分享界面选择身份
	public static String H5_SHARE_CHOSE_IDENTITY_TITLE = "";
	public static String H5_SHOP = "";// 在地商家H5
	public static String H5_SHOP_TITLE = "";
	public static String H5_MALL = "";// 商城
	public static String H5_MALL_TITLE = "";
	public static String H5_ORDERLIST = "";//订单列表
	public static String H5_ORDERLIST_TITLE = "";
	public static String H5_OPEN_SHOP = "";//开通在地商家
	public static String H5_OPEN_SHOP_TITLE = "";
	public static String H5_DEALER_SUPPLY = "";//经销商的补货申请
	public static String H5_DEALER_SUPPLY_TITLE = "";
	public static String H5_SAFEPASSWORD = "";//设置安全密码
	public static String H5_SAFEPASSWORD_TITLE = "";

	/**
	 * 配置H5的URL
	 */
	public static boolean init(Context ctx) {
		// Stays false for an empty cache or a malformed array; only reaching the end of the try
		// sets it true.
		boolean isSuccess = false;
		// File name and key are both "3.", and saveH5URL must use the same pair for init to see
		// what it stored.
		SharedPreferences sharedPref = ctx.getSharedPreferences("3.",
				Context.MODE_PRIVATE);
		// Defaults to "", so a first run with nothing saved skips parsing and returns false.
		String h5URLs = sharedPref.getString("3.", "");
		if (!h5URLs.equals("")) {
			try {
				// Only this constructor can throw into the catch below, because the lookup helpers
				// catch their own JSONException. A throw here skips every assignment, so all
				// fields keep their earlier values.
				JSONArray urlArray = new JSONArray(h5URLs);
				// Each lookup scans the whole array: 27 URLs plus 27 titles make 54 linear scans.
				// A path that is absent from the array yields "" rather than an error.
				H5_USER_AGREEMENT = getURLByArray(urlArray, "user_agreement");
				H5_WITHDRAW_RULE = getURLByArray(urlArray, "withdraw_rule");
				H5_SPOKES_EXPLAIN = getURLByArray(urlArray, "spokes_explain");
				H5_IDENTITY_RULE = getURLByArray(urlArray, "identity_rule");
				H5_PACKAGE_DETAIL = getURLByArray(urlArray, "package_detail");
				H5_USER_INFO = getURLByArray(urlArray, "user_info");
				H5_MY_SHARE = getURLByArray(urlArray, "my_share");
				H5_MY_SPOKES_INFO = getURLByArray(urlArray, "my_spokes_info");
				H5_MY_BONUS = getURLByArray(urlArray, "my_bonus");
				H5_SHOP_TRANSPORT = getURLByArray(urlArray, "shop_transport");
				H5_NODE_INFO = getURLByArray(urlArray, "node_info");
				H5_DEALER_SHIP = getURLByArray(urlArray, "dealer_ship");
				H5_ARTICLE = getURLByArray(urlArray, "article");
				H5_VOTE_RECORD = getURLByArray(urlArray, "vote_record");
				H5_ABOUT_US = getURLByArray(urlArray, "about_us");
				H5_DEALER_SUPPLY = getURLByArray(urlArray, "dealer_supply");
				H5_THEMESHOW_STATEMENT = getURLByArray(urlArray,
						"themeshow_statement");
				H5_MEMBER_SYSTEM = getURLByArray(urlArray, "member_system");
				H5_CREATE = getURLByArray(urlArray, "create");
				H5_CHARITY_RANK = getURLByArray(urlArray, "charity_rank");
				H5_CASHBACK = getURLByArray(urlArray, "cashback");
				H5_SHARE_CHOSE_IDENTITY = getURLByArray(urlArray,
						"share_chose_identity");
				H5_SHOP = getURLByArray(urlArray, "shop");
				H5_MALL = getURLByArray(urlArray, "mall");
				H5_ORDERLIST = getURLByArray(urlArray,"orderlist");
				H5_OPEN_SHOP = getURLByArray(urlArray,"open_shop");
				H5_SAFEPASSWORD = getURLByArray(urlArray,"safepassword");
				
				// The titles use the same path keys as the URLs but read each entry's title member
				// instead of url.
				H5_USER_AGREEMENT_TITLE = getURLTitleByArray(urlArray,
						"user_agreement");
				H5_WITHDRAW_RULE_TITLE = getURLTitleByArray(urlArray,
						"withdraw_rule");
				H5_SPOKES_EXPLAIN_TITLE = getURLTitleByArray(urlArray,
						"spokes_explain");
				H5_IDENTITY_RULE_TITLE = getURLTitleByArray(urlArray,
						"identity_rule");
				H5_PACKAGE_DETAIL_TITLE = getURLTitleByArray(urlArray,
						"package_detail");
				H5_USER_INFO_TITLE = getURLTitleByArray(urlArray, "user_info");
				H5_MY_SHARE_TITLE = getURLTitleByArray(urlArray, "my_share");
				H5_MY_SPOKES_INFO_TITLE = getURLTitleByArray(urlArray,
						"my_spokes_info");
				H5_MY_BONUS_TITLE = getURLTitleByArray(urlArray, "my_bonus");
				H5_SHOP_TRANSPORT_TITLE = getURLTitleByArray(urlArray,
						"shop_transport");
				H5_NODE_INFO_TITLE = getURLTitleByArray(urlArray, "node_info");
				H5_DEALER_SHIP_TITLE = getURLTitleByArray(urlArray,
						"dealer_ship");
				H5_ARTICLE_TITLE = getURLTitleByArray(urlArray, "article");
				H5_VOTE_RECORD_TITLE = getURLTitleByArray(urlArray,
						"vote_record");
				H5_ABOUT_US_TITLE = getURLTitleByArray(urlArray, "about_us");
				H5_DEALER_SUPPLY_TITLE = getURLTitleByArray(urlArray,"dealer_supply");
				H5_THEMESHOW_STATEMENT_TITLE = getURLTitleByArray(urlArray,"themeshow_statement");
				H5_MEMBER_SYSTEM_TITLE = getURLTitleByArray(urlArray,"member_system");
				H5_CREATE_TITLE = getURLTitleByArray(urlArray,"create");
				H5_CHARITY_RANK_TITLE = getURLTitleByArray(urlArray,"charity_rank");
				H5_CASHBACK_TITLE = getURLTitleByArray(urlArray,"cashback");
				H5_SHARE_CHOSE_IDENTITY_TITLE = getURLTitleByArray(urlArray,"share_chose_identity");
				H5_SHOP_TITLE = getURLTitleByArray(urlArray,"shop");
				H5_MALL_TITLE = getURLTitleByArray(urlArray,"mall");
				H5_ORDERLIST_TITLE = getURLTitleByArray(urlArray,"orderlist");
				H5_OPEN_SHOP_TITLE = getURLTitleByArray(urlArray, "open_shop");
				H5_SAFEPASSWORD_TITLE = getURLTitleByArray(urlArray, "safepassword");
				// Reached once the array has parsed, even if some paths were missing and their
				// fields were set to "".
				isSuccess = true;
			} catch (JSONException e) {
				e.printStackTrace();
				Loger.d("H5URLConstant", "数据解析错误");
			}
		}
		return isSuccess;
	}

	/**
	 * 通过数组获取URL
	 */
	private static String getURLByArray(JSONArray urlArray, String path) {
		try {
			// Returns the url of the first entry whose path equals the argument, so a duplicated
			// path resolves to the earlier entry. For example, with
			// [{"path":"mall","url":"a"},{"path":"mall","url":"b"}] and path mall, the result is
			// a.
			for (int i = 0; i < urlArray.length(); i++) {
				JSONObject json = urlArray.getJSONObject(i);
				// An element that is not an object, or an entry without path, throws and ends the
				// whole scan. Later entries are never checked, and "" is returned.
				String key = json.getString("path");
				if (path.equals(key)) {
					// A matching entry that lacks url also lands in the catch and yields "".
					return json.getString("url");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";

	}

	/**
	 * 通过数组获取URL_TITLE
	 */
	private static String getURLTitleByArray(JSONArray urlArray, String path) {
		try {
			// Same scan as getURLByArray, but it returns the title member. The first-match rule
			// and the stop on a bad entry apply here too.
			for (int i = 0; i < urlArray.length(); i++) {
				JSONObject json = urlArray.getJSONObject(i);
				String key = json.getString("path");
				if (path.equals(key)) {
					return json.getString("title");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";

	}

	/**
	 * 保存H5的URL并重新加载
	 * 
	 */
	public static void saveH5URL(Context ctx, String h5Strs) {
		SharedPreferences sharePref = ctx.getSharedPreferences("3.",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedPrefEditor = sharePref.edit();
		sharedPrefEditor.putString("3.", h5Strs);
		// commit stores the value before init runs, so the reload below reads the new string.
		sharedPrefEditor.commit();
		// init's result is ignored here. With malformed JSON, the earlier field values stay in
		// memory while the new string stays saved.
		init(ctx);
	}
	
	public static void clear(Context ctx){
		// Saving "" makes init return false at once. The cached string is gone, but the static
		// fields keep their current values until a later successful save.
		saveH5URL(ctx,"");
	}
}
