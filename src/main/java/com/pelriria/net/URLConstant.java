/*
 * Holds the client's server endpoint addresses as public static strings that start empty or null
 * and get their real values from init(Context). init reads a base address and a shared suffix from
 * Android string resources, then builds each endpoint as base plus its own path resource plus
 * suffix. The fields are global mutable state that any code can read or overwrite, and they only
 * hold usable addresses after init has run with a Context whose resources define all the ids it
 * reads. Calling init again rebuilds every value it assigns from the resources current at that
 * moment.
 */
package com.pelriria.net;

import android.content.Context;

import com.pelriria.dyxp.R;

/**
 * Not meant to be instantiated for its data: all state is static, so every reader in the process
 * sees the same strings. The fields are neither final nor volatile and init takes no lock, so a
 * thread that reads them while another thread runs init has no ordering guarantee from this class
 * and may see old values, new values, or a mix of both.
 */
public class URLConstant {
	/**
	 * Base address, read from R.string.url as the first step of init. It starts as "" so nothing
	 * reading it before init gets null. Every endpoint built in init begins with whatever this
	 * holds at the moment that line runs.
	 */
	public static String URL = "";// 请求接口部分
	/**
	 * Tail appended to every endpoint, read from R.string.url_suffix right after URL. Because
	 * plain concatenation adds no separator, any "/" or "." between base, path and suffix must
	 * already be part of the resource strings themselves.
	 */
	public static String SUFFIX = "";// 请求接口部分
	/**
	 * Like the other fields in this group, it starts as "" and is overwritten in init. Code that
	 * reads it before init runs gets an empty string rather than an address.
	 */
	public static String LOGIN = "";// 登录注册
	public static String BIND_MOBLIE = "";
	public static String OAUTH_LOGIN = "";
	public static String OAUTH_REGISTER = "";
	public static String REGISTER_CODE_CHECK = "";
	/**
	 * The name is used exactly as declared. init fills it from R.string.url_egisterCode, so a
	 * search for this endpoint should use that resource id.
	 */
	public static String EGISTER_CODE = "";
	public static String MOBILE_PASSWORD_CODE = "";
	public static String MOBILE_PASSWORD_CODE_CHECK = "";
	public static String SETTING_MOBILE_PASSWORD = "";

	/**
	 * Fields in this group have no initializer, so they stay null until init assigns them. Java
	 * string concatenation turns a null into the four letters "null", so building a request string
	 * from one of these before init runs gives text that starts with "null" instead of throwing an
	 * exception.
	 */
	public static String GET_USER_INFO;// 个人中心部分
	public static String GET_MY_CODE;
	public static String GET_USER_CENTER_LIST;
	/**
	 * Unlike its neighbours, this field starts as "" rather than null, so reading it before init
	 * gives an empty string. init assigns it near the end, at the line that uses
	 * R.string.url_getSystemConfig.
	 */
	public static String GET_SYSTEM_CONFIG = "";
	public static String USER_SIGN;
	public static String USER_BALANCE;
	public static String GET_USER_VOUCHER;
	public static String GET_USER_POINT;
	public static String GET_USER_BANK_LIST;
	public static String BIND_BANK_CARD;
	public static String UNBIND_BANK_CARD;
	public static String REQUEST_WITHDRAW;
	/**
	 * init builds this from R.string.url_getRequestHistory. The resource id differs from the field
	 * name, so search by that id when changing the path.
	 */
	public static String GET_WITHDRAW_HISTORY;
	public static String GET_MAX_WITHDRAW_MONEY;
	public static String GET_POSTER_QRCODE;
	public static String GET_VOTE_QRCODE;
	public static String GET_SIGN_QRCODE;
	public static String GET_QUOTA;

	/**
	 * These vote-section fields start null. init assigns them in an order that does not follow
	 * their order here; for example, GET_PAYRECHARGE and GET_PAYSPOKESQUOTA are only set near the
	 * end of init.
	 */
	public static String GET_SHOP_LIST;// 投票 Vote部分
	public static String SEARCH_SHOP_BY_TITLE;
	public static String SEARCH_SHOP_BY_ADDRESS;
	public static String PAY_VOTE;
	public static String MY_QUOTA;
	public static String ENDORSEMENT_PAY;
	public static String GET_CHECKED_PAY_REQUEST;
	public static String GET_PAY_REQUEST_LIST;
	public static String REJECT_PAY_REQUEST;
	public static String GET_PAYRECHARGE;
	public static String RECHARGE_BY_BALANCE;
	public static String GET_PAYSPOKESQUOTA;
	public static String VOTE_PAY;
	public static String GET_VOTE_PRICE;
	public static String GET_SPOKES_UNIT_PRICE;
	public static String GET_VOTE_RANK;
	public static String GET_MY_VOTE_INFO;
	public static String GET_USER_DRAW_NUM;
	public static String GET_MY_POSITION;
	public static String GET_NEW_SPOKES_MANINFO;
	public static String SEARCH_SPOKES_MAN;
	public static String GET_MY_QRCODE;

	/**
	 * These stay null until init. The four addresses in this group come from url_voteFree,
	 * url_voteCharitable, url_votelottery and url_charitableVote; FIEE_VOTE and USER_ERNIE_DRAW
	 * are built among the vote lines earlier in init.
	 */
	public static String VOTE_FREE;// 免费投票详情
	public static String VOTE_CHARITABLE;
	public static String VOTE_LOTTERY;
	public static String CHARITABLE_VOTE;// 投心
	/**
	 * The field name is kept as declared. Its address comes from R.string.url_fieeVote.
	 */
	public static String FIEE_VOTE;// 为你的最爱投票
	public static String USER_ERNIE_DRAW;

	public static String GET_HOME_PAGE;//团购部分
	public static String GET_CATEGORY_LIST;
	public static String GET_NEW_JOININFO;
	public static String GET_PRIZE;

	/**
	 * GET_CONFIG_IDENTUTY is built from R.string.url_getConfigdentity. GET_EDIT_ROLES is assigned
	 * three times inside the show-section block of init, and GET_ROLE, GET_BANKCARD and
	 * GET_IDENTITY only near the end of the method.
	 */
	public static String GET_CONFIG_IDENTUTY;//身份
	public static String GET_EDIT_ROLES;//身份
	public static String GET_ROLE;//身份
	public static String GET_BANKCARD;
	public static String GET_IDENTITY;//身份

	public static String GET_QUITAPPLY;//我的模块
	public static String GET_OVERVIEWINFO;
	public static String GET_OVERVIEWSUPPORTER;
	public static String GET_OVERVIEWVOTE_RECORD;

	/**
	 * Each of these activity-participation fields starts null and is filled in init. APPLY_CANCEL
	 * is set much later than the others, next to GET_IDENTITY.
	 */
	public static String JOIN_APPLY;// 参加活动
	public static String APPLY_PAY;
	public static String MONEY_PAY;
	public static String SHOW_APPLY;
	public static String MANAGE_LIST;
	public static String GET_PARTAKE;
	public static String MINE_APPLY;
	public static String MINE_HISTORY;
	public static String APPLY_LIST;
	public static String PEOPLE_LIST;
	public static String SIGN_TIME;
	public static String CANCEL_PART;
	public static String TAKE_PART;
	public static String VERIFY_APPLY;
	public static String APPLY_CANCEL;

	/**
	 * Show-section fields are null until init. Most of them are assigned three times in a row
	 * inside init with identical expressions, so they end with the value from the first
	 * assignment. GET_LOVE_COUNT, GET_TEXT and GET_H5PAGE are assigned only once each.
	 */
	public static String GET_SHOW_BANNER;// 展示相关 我的代言宣讲 部分
	public static String GET_CHARITY_SHOW;
	public static String GET_NON_CHARITY_SHOW;
	public static String GET_SHOWLIST;
	public static String GET_SHOWRECOMMEND;
	public static String GET_SHOWHOT;
	public static String GET_RECOMMEND_CHARITY;
	public static String GET_CHARITY_LIST;
	public static String GET_SHOWHISTORY;
	public static String GET_NON_CHARITY_LIST;
	public static String GET_RECOMMEND_NON_CHARITY;
	public static String GET_SHOWDETAILCHARITY;
	public static String GET_SHOWDETAILNONCHARITY;
	public static String GET_SHOWNONCHARITYLIST;
	public static String GET_SHOWCHARITYLIST;
	public static String GET_SHOWMANAGEMENTJOIN;
	public static String GET_SHOWMYSHOW;
	public static String GET_REQUEST_LIST;
	public static String GET_SHOWMANAGE_REVIEW;
	public static String GET_SHOWMANAGE_HOME;
	public static String GET_SETADMIN;
	public static String GET_CANCELADMIN;
	public static String GET_LOVE_COUNT;
	public static String GET_TEXT;
	public static String GET_H5PAGE;

	/**
	 * These four search addresses use resource ids named search_show_..., not the url_ prefix, so
	 * a search for their paths should use those names.
	 */
	public static String SEARCH_ALL_SHOW_ACTIVITY_USER;// 宣讲查询所有宣讲接口：
	public static String SEARCH_ALL_SHOW_CHARITY_ACTIVITY;// 查询所有慈善宣讲
	public static String SEARCH_ALL_SHOW_NON_CHARITY_ACTIVITY;// 查询所有非慈善宣讲
	public static String SEARCH_ALL_SHOW_ORDINARY_ACTIVITY;// 查询所有普通宣讲
	/**
	 * init builds GET_CASH_BACK_LIST from R.string.url_getCashBankList, and these cash-back fields
	 * sit among the vote lines in init rather than with the search lines.
	 */
	public static String SEARCH_CASH_BANK_USER;
	public static String GET_CASH_BACK_LIST;
	public static String GET_MY_CASH_BANK_INFO;
	public static String GET_USER_ERNIE_NUM;
	public static String GET_SPOKES_MAN_USER_INFO;
	public static String GET_CASHBACK_OVERVIEW;

	/**
	 * These spokesman-application addresses are filled in init, in the same order as they are
	 * declared here, right after the four search addresses.
	 */
	public static String GET_USER_ENTRY_STATUS; //成为代言人部分的相关接口
	public static String SUBMIT_SPOKESMAN_APPLY;//提交成为代言人申请
	public static String GET_USER_SHARE_AND_DEALER_INFO;//获取用户被推广信息和代言人关联的经销商信息
	public static String GET_SPOKES_MAN_PACKAGE_INFO;//获取供货商套餐详情
	public static String SUBMIT_SAVE_SHIPPING_ADDRESS;//确认并保存收货信息
	public static String GET_ORDER_POSTAGE;//查询订单邮费
	public static String GET_SELF_PAY_INFO;//获取自提款信息
	public static String GET_SPOKESMAN_DEALER_PAY_INFO;//获取代发货款信息
	public static String GET_USER_DELIVERY_INFO;//获取用户代言配额和物流详情

	public static String USER_CONFIRM_DELIVERY;//代言人确认发货
	
	/**
	 * The sources differ from the field names: GET_SHARE_ERECEIVED comes from
	 * url_getshareReceived, PAY_SPOKES_MYSELF from url_self_pay_spokes, and
	 * GET_CENTER_SHOP_RECEIVED from url_save_shop_info.
	 */
	public static String GET_SHARE_ERECEIVED;//经销商配额接口
	public static String PAY_SPOKES_MYSELF;
	public static String PAY_SHIPPING;
	public static String GET_CENTER_SHOP_RECEIVED;
	public static String GET_SELF_RECEIVED;

	/**
	 * CHECK_SAFE_CODE is built from R.string.check_safe_password. These three fields are null
	 * until the lines near the end of the friends-and-groups block in init.
	 */
	public static String CHECK_SAFE_CODE;
	public static String USER_APPLY_SPOKES_CODE;
	public static String GET_NEW_VERSION_INFO;

	/**
	 * The friends-and-groups fields start as "" and use resource ids without the url_ prefix.
	 * Their value is still base plus path plus suffix, the same shape as every other endpoint.
	 */
	public static String DELETE_SYSTEM_MESSAGE = "";// 好友与群组部分
	public static String PENDING_SYS_MESSAGE = "";
	public static String QUIT_GROUP = "";
	public static String TRANSFER_GROUP = "";
	public static String GROUP_MEMBER_EDIT = "";
	public static String GET_GROUP_INFO = "";
	public static String GET_USER_GROUPS = "";
	public static String GET_JOIN_GROUP_MESSAGE = "";
	public static String HANDLE_JOIN_GROUP_MESSAGE = "";
	public static String CREATE_GROUP = "";
	public static String SHOW_FRIEND_SETTING = "";
	public static String MODIFIED_RELATION_SHIP = "";
	public static String GET_TM_USER_INFO = "";
	public static String GET_ATTENTIONS_AND_FANS = "";
	public static String MODIFIED_DES = "";
	public static String CONTACTS_FRIENDS = "";
	public static String SEARCH_SHOW_FRIENDS = "";
	public static String MY_FRIENDS_LIST = "";
	public static String DELETE_UNTREATED_MESSAGE = "";
	public static String GET_PENDING_MESSAGE_LIST = "";
	public static String GET_GROUP_MY_LIST = "";
	public static String ADMIN_KICK_OUT_GROUP = "";
	public static String INITIATIVE_QUIT_GROUP = "";
	public static String QUERY_USER_REGISTER_STATE_FROM_CONTACTS_NUMBER = "";
	public static String INVITE_ATTENTION_ME = "";
	public static String ADMIN_INVITE_TO_JOIN_GROUP = "";// 管理员邀请成员入群
	public static String REFUSE_JOIN_GROUP = "";// 拒绝入群
	public static String AGREE_JOIN_GROUP = "";
	public static String GET_APPOINTED_GROUP_MEMBER_LIST = "";
	public static String REVISE_GROUP_NAME = "";
	public static String REVISE_MY_GROUP_NICK_NAME = "";
	public static String DISBAND_GROUP = "";
	public static String GROUP_MEMBER_INVITE_TO_JOIN_GROUP = "";
	public static String SEARCH_ATTENTION = "";
	public static String SEARCH_FANS = "";
	public static String GET_FRIEND_DATA_SET = "";
	public static String ATTENTION_LIST = "";
	public static String FANS_LIST = "";
	public static String FRIEND_LIST = "";
	public static String FIND_PEOPLE = "";
	public static String SET_REMARKS_INFO = "";
	public static String DELETE_FRIEND = "";
	public static String CANCEL_SET_BLACK_LIST = "";
	public static String SET_BLACK_LIST = "";
	public static String CANCEL_ATTENTION = "";
	public static String ATTENTION_FRIEND = "";
	public static String FRIEND_USER_INFO = "";
	/**
	 * PERMISSON_SET, PRIVATE_CHAT and PRIVATE_GROUP come from permission_set, permission_chat and
	 * permission_group. Two of those resource names differ from the field names, so look them up
	 * by the ids used in init.
	 */
	public static String PERMISSON_SET = "";
	public static String PRIVATE_CHAT = "";
	public static String PRIVATE_GROUP = "";

	/**
	 * Feed-section fields start as "". They are the last group assigned in init, so if init fails
	 * partway through, these are the ones most likely to still hold "".
	 */
	public static String FEED_IMAGE_UPLOAD = "";// 动态部分
	public static String FEED_MESSAGE_COUNT = "";
	public static String FEED_MESSAGE_CLEAR = "";
	public static String FEED_MESSAGE_LIST = "";
	public static String FEED_LIKE_CANCEL = "";
	public static String FEED_LIKE_ADD = "";
	public static String FEED_POSTER_SET = "";
	public static String FEED_INFO = "";
	public static String FEED_COMMENT_ADD = "";
	public static String FEED_COMMENT_DELETE = "";
	public static String FEED_DYNAMIC_OTHER = "";
	public static String FEED_DYNAMIC_MINE = "";
	public static String FEED_DYNAMIC_INFO = "";
	public static String FEED_DYNAMIC_COUNT = "";
	public static String FEED_DYNAMIC_SEND = "";
	public static String FEED_DYNAMIC_DELETE = "";
	public static String FEED_TIMELINE = "";
	public static String FEED_SCAN_QR_CODE = "";
	public static String FEED_NEARBY_PEOPLE = "";
	public static String FEED_NEARBY_SHOP = "";
	public static String SHOW_USER_INFO = "";

	/**
	 * Builds all endpoint strings from the given Context's resources and must run before any field
	 * below is used for a request. A null context throws a NullPointerException on the first
	 * statement, before any field changes. Every Resources.getString call resolves against the
	 * Context's current configuration, so a call made under a different configuration can produce
	 * different strings if the resources vary by qualifier.
	 */
	public static void init(Context context) {
		// URL and SUFFIX must be assigned before any endpoint line. Each later line reads them at
		// the moment it runs, so moving this pair further down would build the earlier endpoints
		// from the previous values, which is "" on the first call.
		URL = context.getResources().getString(R.string.url);// 请求接口部分
		// If getString cannot find an id, Resources throws Resources.NotFoundException. The fields
		// assigned before the failing line keep their new values, and all later fields keep what
		// they had before the call.
		SUFFIX = context.getResources().getString(R.string.url_suffix);
		// Example of the shared pattern: if URL is "B", the path resource is "P" and SUFFIX is
		// "S", the result is "BPS". Nothing is trimmed, checked or encoded along the way.
		SETTING_MOBILE_PASSWORD = URL
				+ context.getResources().getString(
						R.string.url_settingmobilepassword) + SUFFIX;
		MOBILE_PASSWORD_CODE_CHECK = URL
				+ context.getResources().getString(
						R.string.url_mobilePasswordCodeCheck) + SUFFIX;
		MOBILE_PASSWORD_CODE = URL
				+ context.getResources().getString(
						R.string.url_mobilePasswordCode) + SUFFIX;
		// From here on, most endpoints fit on one line but follow the same base + path + suffix
		// rule. The resource id in each getString call, not the field name, decides which path
		// string is used.
		EGISTER_CODE = URL+ context.getResources().getString(R.string.url_egisterCode)+SUFFIX;
		REGISTER_CODE_CHECK = URL+ context.getResources().getString(R.string.url_registerCodeCheck)+SUFFIX;
		OAUTH_REGISTER = URL+ context.getResources().getString(R.string.url_oauthRegister)+SUFFIX;
		OAUTH_LOGIN = URL+ context.getResources().getString(R.string.url_oauth_login)+SUFFIX;
		BIND_MOBLIE = URL+ context.getResources().getString(R.string.url_bindMoblie)+SUFFIX;
		// LOGIN is declared before these fields but assigned after them. Assignment order inside
		// init does not matter for these lines, because each one depends only on URL, SUFFIX and
		// its own resource.
		LOGIN = URL+ context.getResources().getString(R.string.url_login)+SUFFIX;
		GET_USER_INFO = URL+ context.getResources().getString(R.string.url_getUserInfo)+SUFFIX;
		GET_MY_CODE = URL+ context.getResources().getString(R.string.url_getMyCode)+SUFFIX;
		GET_USER_CENTER_LIST = URL+ context.getResources().getString(R.string.url_getUserCenterList)+SUFFIX;
		USER_SIGN = URL+ context.getResources().getString(R.string.url_userSign)+SUFFIX;
		USER_BALANCE = URL+ context.getResources().getString(R.string.url_userBalance)+SUFFIX;
		GET_USER_VOUCHER = URL+ context.getResources().getString(R.string.url_getUserVoucher)+SUFFIX;
		GET_USER_POINT = URL+ context.getResources().getString(R.string.url_getUserPoint)+SUFFIX;
		GET_USER_BANK_LIST = URL+ context.getResources().getString(R.string.url_getUserBankList)+SUFFIX;
		BIND_BANK_CARD = URL+ context.getResources().getString(R.string.url_bindBankCard)+SUFFIX;
		UNBIND_BANK_CARD = URL+ context.getResources().getString(R.string.url_unbindBankCard)+SUFFIX;
		REQUEST_WITHDRAW = URL+ context.getResources().getString(R.string.url_requestWithdraw)+SUFFIX;
		// Builds GET_WITHDRAW_HISTORY from the resource named url_getRequestHistory. The field and
		// resource names do not match.
		GET_WITHDRAW_HISTORY = URL+ context.getResources().getString(R.string.url_getRequestHistory)+SUFFIX;
		GET_MAX_WITHDRAW_MONEY = URL+ context.getResources().getString(R.string.url_getMaxWithdrawMoney)+SUFFIX;
		GET_POSTER_QRCODE = URL+ context.getResources().getString(R.string.url_getPosterQrcode)+SUFFIX;
		GET_VOTE_QRCODE = URL+ context.getResources().getString(R.string.url_getVoteQrcode)+SUFFIX;
		GET_SIGN_QRCODE = URL+ context.getResources().getString(R.string.url_getSignQrcode)+SUFFIX;
		GET_SHOP_LIST = URL+ context.getResources().getString(R.string.url_getShopList)+SUFFIX;
		SEARCH_SHOP_BY_TITLE = URL+ context.getResources().getString(R.string.url_searchShopByTitle)+SUFFIX;
		// PAY_VOTE is set here from url_pay_vote. VOTE_PAY, a separate field, is set later from
		// url_votePay, so the two can hold different addresses.
		PAY_VOTE = URL + context.getResources().getString(R.string.url_pay_vote) + SUFFIX;
		SEARCH_SHOP_BY_ADDRESS = URL+ context.getResources().getString(R.string.url_searchShopByAddress)+SUFFIX;
		MY_QUOTA = URL+ context.getResources().getString(R.string.url_myQuota)+SUFFIX;// 投票
		ENDORSEMENT_PAY = URL+ context.getResources().getString(R.string.url_endorsementPay)+SUFFIX;// 投票
		GET_CHECKED_PAY_REQUEST = URL+ context.getResources().getString(R.string.url_getCheckedPayRequest)+SUFFIX;// 投票
		GET_PAY_REQUEST_LIST = URL+ context.getResources().getString(R.string.url_getPayRequestList)+SUFFIX;// 投票
		REJECT_PAY_REQUEST = URL+ context.getResources().getString(R.string.url_rejectPayRequest)+SUFFIX;// 投票
		RECHARGE_BY_BALANCE = URL+ context.getResources().getString(R.string.url_rechargeByBalance)+SUFFIX;// 投票
		GET_SPOKES_UNIT_PRICE = URL + context.getResources().getString(R.string.url_getSpokesUnitPrice)+SUFFIX;// 投票
		GET_VOTE_RANK = URL + context.getResources().getString(R.string.url_getVoteRank)+SUFFIX;// 投票
		GET_MY_VOTE_INFO = URL + context.getResources().getString(R.string.url_getMyVoteInfo)+SUFFIX;// 投票
		SEARCH_SPOKES_MAN = URL + context.getResources().getString(R.string.url_searchSpokesMan)+SUFFIX;// 投票
		// The field name contains CASH_BACK while the resource id contains CashBank. Search by the
		// id given here to find the path text.
		GET_CASH_BACK_LIST = URL+ context.getResources().getString(R.string.url_getCashBankList)+SUFFIX;// 投票
		GET_MY_CASH_BANK_INFO = URL+ context.getResources().getString(R.string.url_getMyCashBankInfo)+SUFFIX;// 投票
		SEARCH_CASH_BANK_USER = URL+ context.getResources().getString(R.string.url_searchCashBankUser) + SUFFIX;// 投票
		GET_SPOKES_MAN_USER_INFO = URL + context.getResources().getString(R.string.url_getSpokesManUserInfo) + SUFFIX;// 投票
		FIEE_VOTE = URL + context.getResources().getString(R.string.url_fieeVote) + SUFFIX;// 投票
		GET_USER_ERNIE_NUM = URL + context.getResources().getString(R.string.url_getUserErnieNum)+SUFFIX;// 投票
		USER_ERNIE_DRAW = URL + context.getResources().getString(R.string.url_userErnieDraw)+SUFFIX;// 投票
		GET_MY_POSITION = URL + context.getResources().getString(R.string.url_getMyPosition)+SUFFIX;// 投票
		GET_NEW_SPOKES_MANINFO = URL + context.getResources().getString(R.string.url_getNewSpokesManInfo)+ SUFFIX;// 投票
		// These vote lines carry the same section label as their neighbours. Each one still reads
		// only URL, SUFFIX and its own resource, so the lines can be reordered without changing
		// their results.
		GET_VOTE_PRICE = URL + context.getResources().getString(R.string.url_getVotePrice)+ SUFFIX;// 投票GetVotePrice
		GET_MY_QRCODE = URL + context.getResources().getString(R.string.url_getMyQrcode) + SUFFIX;// 投票
		GET_USER_DRAW_NUM = URL + context.getResources().getString(R.string.url_getUserDrawNum) + SUFFIX;// 投票
		GET_CASHBACK_OVERVIEW  = URL+ context.getResources().getString(R.string.url_getCashbackOverview) + SUFFIX;// 投票
		GET_HOME_PAGE = URL
				+ context.getResources().getString(R.string.url_gethomepage)
				+ SUFFIX;
		GET_CATEGORY_LIST = URL
				+ context.getResources().getString(R.string.url_category_list)
				+ SUFFIX;
		GET_NEW_JOININFO = URL
				+ context.getResources().getString(R.string.url_getNewJoinInfo)
				+ SUFFIX;
		// Uses R.string.url_getConfigdentity. GET_PRIZE on the next line belongs to the
		// declaration group above but is assigned among the identity lines.
		GET_CONFIG_IDENTUTY = URL + context.getResources().getString(R.string.url_getConfigdentity)+ SUFFIX;
		GET_PRIZE = URL + context.getResources().getString(R.string.url_getPrize)+ SUFFIX;
		GET_QUITAPPLY = URL
				+ context.getResources().getString(R.string.url_quitApply)
				+ SUFFIX;
		GET_OVERVIEWINFO = URL
				+ context.getResources().getString(R.string.url_overviewInfo)
				+ SUFFIX;
		GET_OVERVIEWSUPPORTER = URL
				+ context.getResources().getString(R.string.url_overviewSupporter)
				+ SUFFIX;
		GET_OVERVIEWVOTE_RECORD = URL
				+ context.getResources().getString(R.string.url_overviewVote_record)
				+ SUFFIX;
		VOTE_FREE = URL
				+ context.getResources().getString(R.string.url_voteFree)
				+ SUFFIX;
		// VOTE_PAY comes from url_votePay, which is a different id from the url_pay_vote used for
		// PAY_VOTE earlier.
		VOTE_PAY = URL
				+ context.getResources().getString(R.string.url_votePay)
				+ SUFFIX;
		VOTE_CHARITABLE = URL
				+ context.getResources().getString(R.string.url_voteCharitable)
				+ SUFFIX;
		VOTE_LOTTERY = URL + context.getResources().getString(R.string.url_votelottery) + SUFFIX;
		CHARITABLE_VOTE = URL
				+ context.getResources().getString(R.string.url_charitableVote)
				+ SUFFIX;
		// The activity-participation lines run here in a different order from their declarations.
		// APPLY_LIST, for example, comes after TAKE_PART, and APPLY_CANCEL is not set until much
		// later in init.
		JOIN_APPLY = URL + context.getResources().getString(R.string.url_join_apply) + SUFFIX;
		APPLY_PAY = URL + context.getResources().getString(R.string.url_apply_pay) + SUFFIX;
		MONEY_PAY = URL + context.getResources().getString(R.string.url_money_pay) + SUFFIX;
		SHOW_APPLY = URL + context.getResources().getString(R.string.url_showApply) + SUFFIX;
		MANAGE_LIST = URL + context.getResources().getString(R.string.url_manage_list) + SUFFIX;
		GET_PARTAKE  = URL + context.getResources().getString(R.string.url_partake) + SUFFIX;
		MINE_APPLY  = URL + context.getResources().getString(R.string.url_mineApply) + SUFFIX;
		MINE_HISTORY = URL + context.getResources().getString(R.string.url_mineHistory) + SUFFIX;
		PEOPLE_LIST = URL + context.getResources().getString(R.string.url_people_list) + SUFFIX;
		SIGN_TIME = URL + context.getResources().getString(R.string.url_sign_time) + SUFFIX;
		CANCEL_PART = URL + context.getResources().getString(R.string.url_cancel_part) + SUFFIX;
		TAKE_PART = URL + context.getResources().getString(R.string.url_take_part) + SUFFIX;
		APPLY_LIST = URL + context.getResources().getString(R.string.url_apply_list) + SUFFIX;
		VERIFY_APPLY = URL + context.getResources().getString(R.string.url_verify_apply) + SUFFIX;
		// First assignment of the show-section fields. The lines below then repeat many of these
		// same assignments.
		GET_SHOW_BANNER = URL + context.getResources().getString(R.string.url_getshowBanner) + SUFFIX;
		GET_CHARITY_SHOW = URL + context.getResources().getString(R.string.url_getcharity_show) + SUFFIX;
		GET_NON_CHARITY_SHOW = URL + context.getResources().getString(R.string.url_getnon_charity_show) + SUFFIX;
		GET_SHOWLIST = URL + context.getResources().getString(R.string.url_showlist) + SUFFIX;
		GET_SHOWRECOMMEND = URL + context.getResources().getString(R.string.url_showRecommend) + SUFFIX;
		GET_SHOWHOT = URL + context.getResources().getString(R.string.url_showhot) + SUFFIX;
		GET_RECOMMEND_CHARITY = URL + context.getResources().getString(R.string.url_recommend_charity) + SUFFIX;
		GET_CHARITY_LIST = URL + context.getResources().getString(R.string.url_charity_list) + SUFFIX;
		GET_SHOWHISTORY = URL + context.getResources().getString(R.string.url_showhistory) + SUFFIX;
		GET_NON_CHARITY_LIST = URL + context.getResources().getString(R.string.url_non_charity_list) + SUFFIX;
		// GET_LOVE_COUNT is only assigned here, between the first GET_NON_CHARITY_LIST and
		// GET_RECOMMEND_NON_CHARITY lines, and it does not appear in the repeated blocks that
		// follow.
		GET_LOVE_COUNT = URL + context.getResources().getString(R.string.url_getLoveCount) + SUFFIX;
		GET_RECOMMEND_NON_CHARITY = URL
				+ context.getResources().getString(R.string.url_recommend_non_charity) + SUFFIX;
		GET_SHOWDETAILCHARITY = URL + context.getResources().getString(R.string.url_showdetailcharity) + SUFFIX;
		GET_SHOWDETAILNONCHARITY = URL
				+ context.getResources().getString(R.string.url_showdetailnoncharity) + SUFFIX;
		GET_SHOWNONCHARITYLIST = URL
				+ context.getResources().getString(R.string.url_shownoncharitylist) + SUFFIX;
		GET_SHOWCHARITYLIST = URL + context.getResources().getString(R.string.url_showcharitylist) + SUFFIX;
		GET_SHOWMANAGEMENTJOIN = URL
				+ context.getResources().getString(R.string.url_showmanagementjoin) + SUFFIX;
		GET_SHOWMYSHOW = URL + context.getResources().getString(R.string.url_showMyShow) + SUFFIX;
		GET_REQUEST_LIST = URL + context.getResources().getString(R.string.url_request_list) + SUFFIX;
		// GET_EDIT_ROLES is declared with the identity group but assigned inside this show block,
		// and it is assigned again at each repetition of the block.
		GET_EDIT_ROLES = URL + context.getResources().getString(R.string.url_edit_roles) + SUFFIX;
		GET_SHOWMANAGE_REVIEW = URL + context.getResources().getString(R.string.url_showmanage_review) + SUFFIX;
		GET_SHOWMANAGE_HOME = URL + context.getResources().getString(R.string.url_showmanage_home) + SUFFIX;
		GET_SETADMIN = URL + context.getResources().getString(R.string.url_setAdmin) + SUFFIX;
		GET_CANCELADMIN = URL + context.getResources().getString(R.string.url_cancelAdmin) + SUFFIX;
		// This reassigns the show-section fields using the same expressions as the lines above.
		// URL, SUFFIX and the resources do not change during the call, so each field ends up with
		// the same string it already had.
		GET_SHOW_BANNER = URL + context.getResources().getString(R.string.url_getshowBanner) + SUFFIX;
		GET_CHARITY_SHOW = URL + context.getResources().getString(R.string.url_getcharity_show) + SUFFIX;
		GET_NON_CHARITY_SHOW = URL + context.getResources().getString(R.string.url_getnon_charity_show) + SUFFIX;
		GET_SHOWLIST = URL + context.getResources().getString(R.string.url_showlist) + SUFFIX;
		GET_SHOWRECOMMEND = URL + context.getResources().getString(R.string.url_showRecommend) + SUFFIX;
		GET_SHOWHOT = URL + context.getResources().getString(R.string.url_showhot) + SUFFIX;
		GET_RECOMMEND_CHARITY = URL + context.getResources().getString(R.string.url_recommend_charity) + SUFFIX;
		GET_CHARITY_LIST = URL + context.getResources().getString(R.string.url_charity_list) + SUFFIX;
		GET_SHOWHISTORY = URL + context.getResources().getString(R.string.url_showhistory) + SUFFIX;
		GET_NON_CHARITY_LIST = URL + context.getResources().getString(R.string.url_non_charity_list) + SUFFIX;
		GET_RECOMMEND_NON_CHARITY = URL
				+ context.getResources().getString(R.string.url_recommend_non_charity) + SUFFIX;
		GET_SHOWDETAILCHARITY = URL + context.getResources().getString(R.string.url_showdetailcharity) + SUFFIX;
		GET_SHOWDETAILNONCHARITY = URL
				+ context.getResources().getString(R.string.url_showdetailnoncharity) + SUFFIX;
		GET_SHOWNONCHARITYLIST = URL
				+ context.getResources().getString(R.string.url_shownoncharitylist) + SUFFIX;
		GET_SHOWCHARITYLIST = URL + context.getResources().getString(R.string.url_showcharitylist) + SUFFIX;
		GET_SHOWMANAGEMENTJOIN = URL
				+ context.getResources().getString(R.string.url_showmanagementjoin) + SUFFIX;
		GET_SHOWMYSHOW = URL + context.getResources().getString(R.string.url_showMyShow) + SUFFIX;
		GET_REQUEST_LIST = URL + context.getResources().getString(R.string.url_request_list) + SUFFIX;
		GET_EDIT_ROLES = URL + context.getResources().getString(R.string.url_edit_roles) + SUFFIX;
		GET_SHOWMANAGE_REVIEW = URL + context.getResources().getString(R.string.url_showmanage_review) + SUFFIX;
		GET_SHOWMANAGE_HOME = URL + context.getResources().getString(R.string.url_showmanage_home) + SUFFIX;
		GET_SETADMIN = URL + context.getResources().getString(R.string.url_setAdmin) + SUFFIX;
		GET_CANCELADMIN = URL + context.getResources().getString(R.string.url_cancelAdmin) + SUFFIX;
		// A third round of the same show-section assignments. It covers only GET_SHOW_BANNER
		// through GET_SHOWCHARITYLIST, so GET_SHOWMANAGEMENTJOIN and the fields after it are last
		// written by the second round.
		GET_SHOW_BANNER = URL + context.getResources().getString(R.string.url_getshowBanner) + SUFFIX;
		GET_CHARITY_SHOW = URL + context.getResources().getString(R.string.url_getcharity_show) + SUFFIX;
		GET_NON_CHARITY_SHOW = URL + context.getResources().getString(R.string.url_getnon_charity_show) + SUFFIX;
		GET_SHOWLIST = URL + context.getResources().getString(R.string.url_showlist) + SUFFIX;
		GET_SHOWRECOMMEND = URL + context.getResources().getString(R.string.url_showRecommend) + SUFFIX;
		GET_SHOWHOT = URL + context.getResources().getString(R.string.url_showhot) + SUFFIX;
		GET_RECOMMEND_CHARITY = URL + context.getResources().getString(R.string.url_recommend_charity) + SUFFIX;
		GET_CHARITY_LIST = URL + context.getResources().getString(R.string.url_charity_list) + SUFFIX;
		GET_SHOWHISTORY = URL + context.getResources().getString(R.string.url_showhistory) + SUFFIX;
		GET_NON_CHARITY_LIST = URL + context.getResources().getString(R.string.url_non_charity_list) + SUFFIX;
		GET_RECOMMEND_NON_CHARITY = URL
				+ context.getResources().getString(R.string.url_recommend_non_charity) + SUFFIX;
		GET_SHOWDETAILCHARITY = URL + context.getResources().getString(R.string.url_showdetailcharity) + SUFFIX;
		GET_SHOWDETAILNONCHARITY = URL
				+ context.getResources().getString(R.string.url_showdetailnoncharity) + SUFFIX;
		GET_SHOWNONCHARITYLIST = URL
				+ context.getResources().getString(R.string.url_shownoncharitylist) + SUFFIX;
		GET_SHOWCHARITYLIST = URL + context.getResources().getString(R.string.url_showcharitylist) + SUFFIX;
		// The search endpoints read the search_show_ resource ids. The result is still URL + path
		// + SUFFIX, with no extra separator added.
		SEARCH_ALL_SHOW_ACTIVITY_USER = URL
				+ context.getResources().getString(
						R.string.search_show_getAllActivities_users)
				+ SUFFIX;
		SEARCH_ALL_SHOW_CHARITY_ACTIVITY = URL
				+ context.getResources().getString(
						R.string.search_show_getCharityActivities)
				+ SUFFIX;
		SEARCH_ALL_SHOW_NON_CHARITY_ACTIVITY = URL
				+ context.getResources().getString(
						R.string.search_show_getNonCharityActivities)
				+ SUFFIX;
		SEARCH_ALL_SHOW_ORDINARY_ACTIVITY = URL
				+ context.getResources().getString(
						R.string.search_show_getOrdinaryActivities) + SUFFIX;
		// The spokesman-application lines follow their declaration order. Each result depends only
		// on URL, SUFFIX and the named resource.
		GET_USER_ENTRY_STATUS = URL + context.getResources().getString(R.string.url_getUserEntryStatus) + SUFFIX;
		SUBMIT_SPOKESMAN_APPLY = URL + context.getResources().getString(R.string.url_submitSpokesManApplicion)+ SUFFIX;
		GET_USER_SHARE_AND_DEALER_INFO = URL + context.getResources().getString(R.string.url_getUserShareAndDealerInfo)+ SUFFIX;
		GET_SPOKES_MAN_PACKAGE_INFO = URL + context.getResources().getString(R.string.url_getSpokesManPackageInfo)+SUFFIX;
		SUBMIT_SAVE_SHIPPING_ADDRESS = URL + context.getResources().getString(R.string.url_submitSaveShippingAddress)+SUFFIX;
		GET_ORDER_POSTAGE = URL + context.getResources().getString(R.string.url_getOrderPostage)+ SUFFIX;
		GET_SELF_PAY_INFO = URL + context.getResources().getString(R.string.url_getSelfPayInfo)+ SUFFIX;
		GET_SPOKESMAN_DEALER_PAY_INFO = URL + context.getResources().getString(R.string.url_getSpokesManDealerPayInfo)+ SUFFIX;
		GET_USER_DELIVERY_INFO = URL + context.getResources().getString(R.string.url_getUserDeliveryInfo)+ SUFFIX;
		USER_CONFIRM_DELIVERY = URL + context.getResources().getString(R.string.url_userConfirmDelivery) + SUFFIX;
		GET_SHARE_ERECEIVED = URL + context.getResources().getString(R.string.url_getshareReceived)+ SUFFIX;
		PAY_SPOKES_MYSELF = URL + context.getResources().getString(R.string.url_self_pay_spokes) + SUFFIX;
		PAY_SHIPPING = URL + context.getResources().getString(R.string.url_pay_shipping) + SUFFIX;
		// GET_CENTER_SHOP_RECEIVED is read from url_save_shop_info, a resource name that does not
		// echo the field name.
		GET_CENTER_SHOP_RECEIVED = URL + context.getResources().getString(R.string.url_save_shop_info)+ SUFFIX;
		GET_SELF_RECEIVED = URL + context.getResources().getString(R.string.url_selfReceived) + SUFFIX;
		// Late assignments of fields declared in other groups: APPLY_CANCEL, the identity fields,
		// GET_H5PAGE, GET_TEXT, GET_SYSTEM_CONFIG, the two pay fields and GET_QUOTA. Until this
		// point in the call they still hold their previous values, which are null or "" on the
		// first call.
		APPLY_CANCEL = URL + context.getResources().getString(R.string.url_applyCancel) + SUFFIX;
		GET_IDENTITY= URL+ context.getResources().getString(R.string.url_getIdentity)+SUFFIX;
		GET_BANKCARD= URL+ context.getResources().getString(R.string.url_getBankCard)+SUFFIX;
		GET_H5PAGE= URL+ context.getResources().getString(R.string.url_getH5page)+SUFFIX;
		GET_TEXT= URL+ context.getResources().getString(R.string.url_getText)+SUFFIX;
		GET_ROLE= URL+ context.getResources().getString(R.string.url_getRole)+SUFFIX;
		// GET_SYSTEM_CONFIG changes from its initial "" to a built address only at this line.
		GET_SYSTEM_CONFIG= URL+ context.getResources().getString(R.string.url_getSystemConfig)+SUFFIX;
		GET_PAYRECHARGE= URL+ context.getResources().getString(R.string.url_payRecharge)+SUFFIX;
		GET_PAYSPOKESQUOTA= URL+ context.getResources().getString(R.string.url_paySpokesquota)+SUFFIX;
		GET_QUOTA = URL+ context.getResources().getString(R.string.url_getQuota)+SUFFIX;// 投票
		// The friends-and-groups block starts here. These resource ids have no url_ prefix, but
		// the same concatenation rule applies.
		DELETE_SYSTEM_MESSAGE=URL+context.getResources().getString(R.string.delete_system_message)+SUFFIX;
		PENDING_SYS_MESSAGE=URL+context.getResources().getString(R.string.pending_system_message)+SUFFIX;
		QUIT_GROUP=URL+context.getResources().getString(R.string.quit_group)+SUFFIX;
		TRANSFER_GROUP=URL+context.getResources().getString(R.string.transfer_group)+SUFFIX;
		GROUP_MEMBER_EDIT=URL+context.getResources().getString(R.string.group_member_edit)+SUFFIX;
		GET_GROUP_INFO=URL+context.getResources().getString(R.string.get_group_info)+SUFFIX;
		GET_USER_GROUPS=URL+context.getResources().getString(R.string.get_user_groups)+SUFFIX;
		GET_JOIN_GROUP_MESSAGE=URL+context.getResources().getString(R.string.get_join_group_message)+SUFFIX;
		HANDLE_JOIN_GROUP_MESSAGE=URL+context.getResources().getString(R.string.handle_join_group_message)+SUFFIX;
		CREATE_GROUP=URL+context.getResources().getString(R.string.create_group)+SUFFIX;
		SHOW_FRIEND_SETTING=URL+context.getResources().getString(R.string.show_friend_setting)+SUFFIX;
		MODIFIED_RELATION_SHIP=URL+context.getResources().getString(R.string.modified_relationship)+SUFFIX;
		// Built from R.string.get_TM_userInfo. The field name is used as declared.
		GET_TM_USER_INFO=URL+context.getResources().getString(R.string.get_TM_userInfo)+SUFFIX;
		GET_ATTENTIONS_AND_FANS=URL+context.getResources().getString(R.string.get_attentions_and_fans)+SUFFIX;
		MODIFIED_DES=URL+context.getResources().getString(R.string.modified_des)+SUFFIX;
		CONTACTS_FRIENDS=URL+context.getResources().getString(R.string.contacts_friends)+SUFFIX;
		SEARCH_SHOW_FRIENDS=URL + context.getResources().getString(R.string.search_show_friends)+SUFFIX;
		MY_FRIENDS_LIST=URL+context.getResources().getString(R.string.my_friends_list)+SUFFIX;
		DELETE_UNTREATED_MESSAGE=URL+context.getResources().getString(R.string.delete_untreated_message)+SUFFIX;
		GET_PENDING_MESSAGE_LIST=URL+context.getResources().getString(R.string.get_pending_message_list)+SUFFIX;
		// GET_GROUP_MY_LIST is read from get_my_group_list, which puts the words in a different
		// order from the field name.
		GET_GROUP_MY_LIST=URL+context.getResources().getString(R.string.get_my_group_list)+SUFFIX;
		ADMIN_KICK_OUT_GROUP=URL+context.getResources().getString(R.string.admin_kick_out_group)+SUFFIX;
		INITIATIVE_QUIT_GROUP=URL+context.getResources().getString(R.string.initiative_quit_group)+SUFFIX;
		// The group-invitation and join lines below use mixed-case resource ids such as
		// agree_Join_Group. Resource ids are case-sensitive, so the exact spelling shown here is
		// the one that has to exist in the resources.
		ADMIN_INVITE_TO_JOIN_GROUP = URL + context.getResources().getString(R.string.admin_invite_to_join_group)+SUFFIX;
		REFUSE_JOIN_GROUP=URL+context.getResources().getString(R.string.refuse_join_group)+SUFFIX;
		AGREE_JOIN_GROUP = URL + context.getResources().getString(R.string.agree_Join_Group)+SUFFIX;
		GET_APPOINTED_GROUP_MEMBER_LIST = URL + context.getResources().getString(R.string.get_Appointed_Group_Member_List)+SUFFIX;
		REVISE_GROUP_NAME = URL +context.getResources().getString(R.string.revise_Group_Name)+SUFFIX;
		REVISE_MY_GROUP_NICK_NAME= URL + context.getResources().getString(R.string.revise_my_group_nick_name)+SUFFIX;
		DISBAND_GROUP= URL + context.getResources().getString(R.string.disband_group) +SUFFIX;
		GROUP_MEMBER_INVITE_TO_JOIN_GROUP = URL + context.getResources().getString(R.string.group_member_invite_to_join_group)+SUFFIX;
		INVITE_ATTENTION_ME = URL + context.getResources().getString(R.string.invite_attention_me)+SUFFIX;
		// The address for checking contacts' registration state comes from the long resource id
		// used on this line. It follows the same base + path + suffix rule as the others.
		QUERY_USER_REGISTER_STATE_FROM_CONTACTS_NUMBER = URL + context.getResources().getString(R.string.query_user_register_state_from_contacts_number)+SUFFIX;
		SEARCH_ATTENTION=URL + context.getResources().getString(R.string.search_attention)+SUFFIX;
		SEARCH_FANS=URL + context.getResources().getString(R.string.search_fans)+SUFFIX;
		GET_FRIEND_DATA_SET=URL + context.getResources().getString(R.string.get_friend_data_set)+SUFFIX;
		ATTENTION_LIST=URL + context.getResources().getString(R.string.attention_list)+SUFFIX;
		FANS_LIST=URL + context.getResources().getString(R.string.fans_list)+SUFFIX;
		FRIEND_LIST=URL + context.getResources().getString(R.string.friend_list)+SUFFIX;
		FIND_PEOPLE=URL + context.getResources().getString(R.string.find_people)+SUFFIX;
		SET_REMARKS_INFO=URL+context.getResources().getString(R.string.set_remarks_info)+SUFFIX;
		DELETE_FRIEND=URL+context.getResources().getString(R.string.delete_friend)+SUFFIX;
		CANCEL_SET_BLACK_LIST=URL + context.getResources().getString(R.string.cancel_set_black_list)+SUFFIX;
		SET_BLACK_LIST=URL+context.getResources().getString(R.string.set_black_list)+SUFFIX;
		CANCEL_ATTENTION=URL+context.getResources().getString(R.string.cancel_attention)+SUFFIX;
		ATTENTION_FRIEND=URL+context.getResources().getString(R.string.attention_friend)+SUFFIX;
		// FRIEND_USER_INFO reads friends_user_info, with a plural "friends" that does not match
		// the field name.
		FRIEND_USER_INFO=URL+context.getResources().getString(R.string.friends_user_info)+SUFFIX;
		// PERMISSON_SET, PRIVATE_CHAT and PRIVATE_GROUP all read permission_ resources.
		// PRIVATE_CHAT and PRIVATE_GROUP therefore take their paths from ids whose names do not
		// contain "private".
		PERMISSON_SET = URL+context.getResources().getString(R.string.permission_set)+SUFFIX;
		PRIVATE_CHAT = URL+context.getResources().getString(R.string.permission_chat)+SUFFIX;
		PRIVATE_GROUP = URL+context.getResources().getString(R.string.permission_group)+SUFFIX;
		// CHECK_SAFE_CODE is built from check_safe_password. The next two fields, like it, belong
		// to the declaration group just before the friends section.
		CHECK_SAFE_CODE = URL+context.getResources().getString(R.string.check_safe_password)+SUFFIX;
		USER_APPLY_SPOKES_CODE = URL+context.getResources().getString(R.string.user_apply_spokes_code)+SUFFIX;
		// GET_NEW_VERSION_INFO is the last non-feed field assigned, so a failure in any earlier
		// getString call leaves it null.
		GET_NEW_VERSION_INFO = URL+context.getResources().getString(R.string.get_new_version_info)+SUFFIX;

		// The feed block is the last group in init. Its fields keep their initial "" if any
		// earlier line throws.
		FEED_IMAGE_UPLOAD = URL+context.getResources().getString(R.string.feed_image_upload)+SUFFIX;
		FEED_MESSAGE_COUNT = URL+context.getResources().getString(R.string.feed_message_count)+SUFFIX;
		FEED_MESSAGE_CLEAR = URL+context.getResources().getString(R.string.feed_message_clear)+SUFFIX;
		FEED_MESSAGE_LIST = URL+context.getResources().getString(R.string.feed_message_list)+SUFFIX;
		FEED_LIKE_CANCEL = URL+context.getResources().getString(R.string.feed_like_cancel)+SUFFIX;
		FEED_LIKE_ADD = URL+context.getResources().getString(R.string.feed_like_add)+SUFFIX;
		FEED_POSTER_SET = URL+context.getResources().getString(R.string.feed_poster_set)+SUFFIX;
		FEED_INFO = URL+context.getResources().getString(R.string.feed_info)+SUFFIX;
		FEED_COMMENT_ADD = URL+context.getResources().getString(R.string.feed_comment_add)+SUFFIX;
		FEED_COMMENT_DELETE= URL+context.getResources().getString(R.string.feed_comment_delete)+SUFFIX;
		FEED_DYNAMIC_OTHER= URL+context.getResources().getString(R.string.feed_dynamic_other)+SUFFIX;
		FEED_DYNAMIC_MINE= URL+context.getResources().getString(R.string.feed_dynamic_mine)+SUFFIX;
		FEED_DYNAMIC_INFO= URL+context.getResources().getString(R.string.feed_dynamic_info)+SUFFIX;
		FEED_DYNAMIC_COUNT= URL+context.getResources().getString(R.string.feed_dynamic_count)+SUFFIX;
		FEED_DYNAMIC_SEND= URL+context.getResources().getString(R.string.feed_dynamic_send)+SUFFIX;
		FEED_DYNAMIC_DELETE= URL+context.getResources().getString(R.string.feed_dynamic_delete)+SUFFIX;
		FEED_TIMELINE= URL+context.getResources().getString(R.string.feed_timeline)+SUFFIX;
		FEED_SCAN_QR_CODE= URL+context.getResources().getString(R.string.feed_scan_qr_code)+SUFFIX;
		FEED_NEARBY_PEOPLE= URL+context.getResources().getString(R.string.feed_nearby_people)+SUFFIX;
		FEED_NEARBY_SHOP= URL+context.getResources().getString(R.string.feed_nearby_shop)+SUFFIX;
		// SHOW_USER_INFO is the final assignment. Once this line runs, init has replaced the
		// initial value of every field it touches.
		SHOW_USER_INFO= URL+context.getResources().getString(R.string.show_user_info)+SUFFIX;
	}

}
