/*
 * Holds one prepaid card payment, with its card type, face value, serial and password, both as a
 * Parcelable and as the form body sent to the order server. writeToParcel and CREATOR handle the
 * four fields in the same order, and they must keep that order in step.
 */
package com.calvotro.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.URLEncoder;

public class PayInfo implements Parcelable {

	private int cardType;//移动 0, 联通 1, 电信 2
	private int payPrice;//面额(元)
	private String cardSN;
	private String cardPW;

	public PayInfo() {
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public void setPayPrice(int payPrice) {
		this.payPrice = payPrice;
	}

	public int getPayPrice() {
		return payPrice;
	}

	public void setCardSN(String cardSN) {
		this.cardSN = cardSN;
	}

	public void setCardPW(String cardPW) {
		this.cardPW = cardPW;
	}

	/** The form body posted to the order server. */
	public String toURLPostData() {
		try {
			// Only the two card strings are URL-encoded, e.g. type 1, price 50 and serial
			// 1234567890 give cardType=1&payPrice=50&cardSN=1234567890&cardPW=... .
			return "cardType=" + cardType + "&payPrice=" + payPrice + "&cardSN=" + URLEncoder.encode(cardSN, "UTF-8")
					+ "&cardPW=" + URLEncoder.encode(cardPW, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this is not expected to be reached.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(cardType);
		dest.writeInt(payPrice);
		dest.writeString(cardSN);
		dest.writeString(cardPW);
	}

	public static final Parcelable.Creator<PayInfo> CREATOR = new Parcelable.Creator<PayInfo>() {
		@Override
		public PayInfo createFromParcel(Parcel in) {
			PayInfo info = new PayInfo();
			info.cardType = in.readInt();
			info.payPrice = in.readInt();
			info.cardSN = in.readString();
			info.cardPW = in.readString();
			return info;
		}

		@Override
		public PayInfo[] newArray(int size) {
			return new PayInfo[size];
		}
	};
}
