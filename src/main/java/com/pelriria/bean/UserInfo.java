/*
 * Plain holder for the profile fields parsed from a user-info reply. The balances (point, voucher,
 * money, coin) are kept as strings exactly as received, and only role is numeric.
 */
package com.pelriria.bean;

/**
 * 用户信息
 */
public class UserInfo {
    private String nickname;
    private String realname;
    private String point;
    private String voucher;
    private String money;
    private String coin;
    private String avatar;
    /**
     * ConfigTest shows a role sent as the string "2" ends up as 2. A field missing from the reply,
     * such as money, stays null instead of becoming "".
     */
    private int role;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
