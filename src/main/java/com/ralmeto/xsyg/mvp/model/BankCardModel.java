/*
 * Carries the list of bound cards. Each card makes a round trip through writeToParcel and the
 * Parcel constructor, which must handle the six fields in the same order and with the same types.
 */
package com.ralmeto.xsyg.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The user's bound bank cards.
 */
public class BankCardModel {

    private List<BanklistBean> banklist;

    public List<BanklistBean> getBanklist() {
        return banklist;
    }

    /**
     * One card. Parcelable because the card detail screen receives it as an intent extra.
     */
    public static class BanklistBean implements Parcelable {

        private int id;
        private String bank_name;
        private String account;
        private String account_name;
        private String logo;
        private String background_logo;

        /**
         * Reads in the order of writeToParcel: the int id, then five strings. A new field has to
         * be added at the same place in both.
         */
        protected BanklistBean(Parcel in) {
            id = in.readInt();
            bank_name = in.readString();
            account = in.readString();
            account_name = in.readString();
            logo = in.readString();
            background_logo = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(bank_name);
            dest.writeString(account);
            dest.writeString(account_name);
            dest.writeString(logo);
            dest.writeString(background_logo);
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        /**
         * Android finds the creator through this public static field named CREATOR; renaming it
         * breaks unparcelling.
         */
        public static final Creator<BanklistBean> CREATOR = new Creator<BanklistBean>() {
            @Override
            public BanklistBean createFromParcel(Parcel in) {
                return new BanklistBean(in);
            }

            @Override
            public BanklistBean[] newArray(int size) {
                return new BanklistBean[size];
            }
        };

        public int getId() {
            return id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getAccount() {
            return account;
        }

        public String getAccount_name() {
            return account_name;
        }

        public String getLogo() {
            return logo;
        }

        public String getBackground_logo() {
            return background_logo;
        }
    }
}
