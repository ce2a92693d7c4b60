/*
 * Defines a Realm-stored user profile keyed by userId. It holds identity, contact, location, token
 * and balance values, with one getter and one setter per field. Realm persists every field, since
 * none is marked as ignored. toString builds a one-line text view of most fields, so anything
 * logging it also logs the token.
 */
package com.calrorix.holanovel.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class OtherSignBean extends RealmObject {

    /**
     * Realm keeps at most one record per userId value.
     */
    @PrimaryKey
    private String userId;
    private String username;
    private String telephone;
    private String nickname;
    private String headImg;
    private String gender;
    private String openId;
    private String province;
    private String city;
    private String country;
    /**
     * Stored in Realm with the rest of the record and also printed by toString.
     */
    private String token;
    private String unionId;
    /**
     * These are boxed Longs, so Realm can store them as null; unboxing one into a long throws
     * NullPointerException when it is null.
     */
    private Long clatterBalance;
    private Long readTimes;
    /**
     * A primitive int, so Realm stores it as non-null and an unset value reads as 0.
     */
    private int userType;

    /**
     * Realm needs this public no-argument constructor to create instances itself.
     */
    public OtherSignBean() {
    }

    public String getCity() {
        return city;
    }

    public Long getClatterBalance() {
        return clatterBalance;
    }

    public String getCountry() {
        return country;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public String getProvince() {
        return province;
    }

    public Long getReadTimes() {
        return readTimes;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getToken() {
        return token;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public String getUsername() {
        return username;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClatterBalance(Long clatterBalance) {
        this.clatterBalance = clatterBalance;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReadTimes(Long readTimes) {
        this.readTimes = readTimes;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Prints twelve of the fifteen fields, token among them, and leaves out unionId,
     * clatterBalance and readTimes; null values appear as the text null.
     */
    @Override
    public String toString() {
        return "OtherSignBean{" +
                "userId='" + userId + '\'' +
                ", username='" + username + '\'' +
                ", telephone='" + telephone + '\'' +
                ", nickname='" + nickname + '\'' +
                ", headImg='" + headImg + '\'' +
                ", gender='" + gender + '\'' +
                ", userType=" + userType +
                ", openId='" + openId + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
