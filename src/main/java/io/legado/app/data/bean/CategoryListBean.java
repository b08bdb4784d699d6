/*
 * Holds the category lists of two channels, both typed MaleBean; only MaleBean is Parcelable, so
 * single categories can go into a Bundle or Intent while this outer holder cannot.
 */
package io.legado.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The catalogue's categories of the male and the female channel.
 */
public class CategoryListBean {
    /**
     * Both lists are null until their setters run.
     */
    private List<MaleBean> male;
    private List<MaleBean> female;

    public List<MaleBean> getMale() {
        return male;
    }

    public void setMale(List<MaleBean> male) {
        this.male = male;
    }

    public List<MaleBean> getFemale() {
        return female;
    }

    public void setFemale(List<MaleBean> female) {
        this.female = female;
    }

    /**
     * One category (of either channel): its name and how many books it holds.
     */
    public static class MaleBean implements Parcelable {
        public String name;
        private int count;

        public MaleBean() {
        }

        public MaleBean(String name, int count) {
            this.name = name;
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Reads fields in the order writeToParcel wrote them, name then count; changing one order
         * without the other shifts every field.
         */
        protected MaleBean(Parcel in) {
            name = in.readString();
            count = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(count);
        }

        @Override
        public int describeContents() {
            // 0 means no file descriptors are written into the parcel.
            return 0;
        }

        /**
         * CREATOR is the static field Parcel looks up to rebuild MaleBean objects and arrays of
         * them.
         */
        public static final Creator<MaleBean> CREATOR = new Creator<MaleBean>() {
            @Override
            public MaleBean createFromParcel(Parcel in) {
                return new MaleBean(in);
            }

            @Override
            public MaleBean[] newArray(int size) {
                return new MaleBean[size];
            }
        };
    }
}
