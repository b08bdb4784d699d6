/*
 * Holds app configuration as plain mutable fields with paired getters and setters, and uses nested
 * static beans to group ad switches, click values, probability numbers, image and jump links,
 * provider ratios and show-count limits. No method validates or derives anything: each getter
 * returns exactly the last value set, or the Java default (0, false or null) when nothing was set.
 * The nested beans are separate objects reached through the outer getters, so each stays null
 * until its setter runs. Only OwnProbabilityBean can be written to an Android Parcel; the outer
 * bean and the other nested beans are not Parcelable.
 */
package io.legado.app.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * app配置的bean
 */
@SuppressWarnings("SpellCheckingInspection")
public class ConfigBean {

    /**
     * Both refresh times are kept as String, not numbers, so any code that uses them as a duration
     * must parse them itself and handle null or non-numeric text.
     */
    private String backRefreshTime;
    private String insertRefreshTime;
    /**
     * The primitive int and boolean fields start at 0 and false, so a config that never sets them
     * reads as zero counts and switched-off flags, never null.
     */
    private int guideLimitCount;
    private boolean drainageOpen;
    private boolean smsOpen;
    private int drainageTimes;
    private int drainageVersion;
    /**
     * sms1 and url are stored as given, with no format check, and stay null until set.
     */
    private String sms1;
    private String url;
    /**
     * Nested beans are held by reference: each nested getter returns the same object it was given,
     * so changes made through that object show in this config.
     */
    private AdConfigBean adConfig;
    private AdClickBean adClick;
    private AdProbabilityBean adProbability;
    /**
     * ownProbability is the only field here whose type implements Parcelable.
     */
    private OwnProbabilityBean ownProbability;

    public String getInsertRefreshTime() {
        return insertRefreshTime;
    }

    public void setInsertRefreshTime(String insertRefreshTime) {
        this.insertRefreshTime = insertRefreshTime;
    }

    public int getGuideLimitCount() {
        return guideLimitCount;
    }

    public void setGuideLimitCount(int guideLimitCount) {
        this.guideLimitCount = guideLimitCount;
    }

    public String getBackRefreshTime() {
        return backRefreshTime;
    }

    public void setBackRefreshTime(String backRefreshTime) {
        this.backRefreshTime = backRefreshTime;
    }

    /**
     * Boolean getters use the is prefix, which is the JavaBeans form for primitive boolean
     * properties.
     */
    public boolean isSmsOpen() {
        return smsOpen;
    }

    public void setSmsOpen(boolean smsOpen) {
        this.smsOpen = smsOpen;
    }

    public boolean isDrainageOpen() {
        return drainageOpen;
    }

    public void setDrainageOpen(boolean drainageOpen) {
        this.drainageOpen = drainageOpen;
    }

    public String getSms1() {
        return sms1;
    }

    public void setSms1(String sms1) {
        this.sms1 = sms1;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDrainageTimes() {
        return drainageTimes;
    }

    /**
     * Any int is stored, including zero and negative values; nothing in this class enforces a
     * range.
     */
    public void setDrainageTimes(int drainageTimes) {
        this.drainageTimes = drainageTimes;
    }

    public int getDrainageVersion() {
        return drainageVersion;
    }

    public void setDrainageVersion(int drainageVersion) {
        this.drainageVersion = drainageVersion;
    }

    public AdConfigBean getAdConfig() {
        return adConfig;
    }

    /**
     * This replaces the nested bean reference, and passing null clears it, after which getAdConfig
     * returns null; the other nested setters behave the same way.
     */
    public void setAdConfig(AdConfigBean adConfig) {
        this.adConfig = adConfig;
    }

    public AdClickBean getAdClick() {
        return adClick;
    }

    public void setAdClick(AdClickBean adClick) {
        this.adClick = adClick;
    }

    public AdProbabilityBean getAdProbability() {
        return adProbability;
    }

    public void setAdProbability(AdProbabilityBean adProbability) {
        this.adProbability = adProbability;
    }

    public OwnProbabilityBean getOwnProbability() {
        return ownProbability;
    }

    public void setOwnProbability(OwnProbabilityBean ownProbability) {
        this.ownProbability = ownProbability;
    }

    /**
     * Builds a debug string from the fields declared above this method, quoting the String values
     * and appending each nested bean through its own toString. None of the nested classes
     * overrides toString, so a set nested bean prints as its class name and hash, and an unset one
     * prints as null. adProviderRatios and adShowControl are declared later in the class and are
     * not part of this string.
     */
    @Override
    public String toString() {
        return "ConfigBean{" +
                "backRefreshTime='" + backRefreshTime + '\'' +
                ", insertRefreshTime='" + insertRefreshTime + '\'' +
                ", guideLimitCount=" + guideLimitCount +
                ", drainageOpen=" + drainageOpen +
                ", smsOpen=" + smsOpen +
                ", drainageTimes=" + drainageTimes +
                ", drainageVersion=" + drainageVersion +
                ", sms1='" + sms1 + '\'' +
                ", url='" + url + '\'' +
                ", adConfig=" + adConfig +
                ", adClick=" + adClick +
                ", adProbability=" + adProbability +
                ", ownProbability=" + ownProbability +
                '}';
    }

    /**
     * Groups one insert count with seven on/off flags, all of which default to false. Every field
     * name here except firstOpen starts with a capital letter.
     */
    public static class AdConfigBean {
        private int BookInsertTimes;
        private boolean BookInsertOpen;
        private boolean BookBannerOpen;
        private boolean firstOpen;
        private boolean GuideOpen;
        private boolean BookPageOpen;
        private boolean Open;
        private boolean BookInsertPageOpen;

        public boolean isBookInsertPageOpen() {
            return BookInsertPageOpen;
        }

        /**
         * The field and the parameter differ only in case, which is why a plain assignment with no
         * this. reaches the field. If the parameter were renamed to match the field, the line
         * would assign the parameter to itself and the field would never change; this holds for
         * every setter in this class except setFirstOpen.
         */
        public void setBookInsertPageOpen(boolean bookInsertPageOpen) {
            BookInsertPageOpen = bookInsertPageOpen;
        }

        public boolean isOpen() {
            return Open;
        }

        public void setOpen(boolean open) {
            Open = open;
        }

        public boolean isBookPageOpen() {
            return BookPageOpen;
        }

        public void setBookPageOpen(boolean bookPageOpen) {
            BookPageOpen = bookPageOpen;
        }

        public boolean isGuideOpen() {
            return GuideOpen;
        }

        public void setGuideOpen(boolean guideOpen) {
            GuideOpen = guideOpen;
        }

        public boolean isFirstOpen() {
            return firstOpen;
        }

        /**
         * firstOpen is the one lower-case field, so this setter needs this. to get past the
         * parameter of the same name.
         */
        public void setFirstOpen(boolean firstOpen) {
            this.firstOpen = firstOpen;
        }

        public boolean isBookBannerOpen() {
            return BookBannerOpen;
        }

        public void setBookBannerOpen(boolean bookBannerOpen) {
            BookBannerOpen = bookBannerOpen;
        }

        public boolean isBookInsertOpen() {
            return BookInsertOpen;
        }

        public void setBookInsertOpen(boolean bookInsertOpen) {
            BookInsertOpen = bookInsertOpen;
        }

        public int getBookInsertTimes() {
            return BookInsertTimes;
        }

        public void setBookInsertTimes(int bookInsertTimes) {
            BookInsertTimes = bookInsertTimes;
        }
    }

    /**
     * Six int values that default to 0 and have no range check; nothing in this class ties them
     * together, and guideWith keeps its spelling as written.
     */
    public static class AdClickBean {
        private int guideAllClick;
        private int guideClick;
        private int guideCenter;
        private int guideWith;
        private int guideCenterTop;
        private int guideCenterBottom;

        public int getGuideAllClick() {
            return guideAllClick;
        }

        public void setGuideAllClick(int guideAllClick) {
            this.guideAllClick = guideAllClick;
        }

        public int getGuideClick() {
            return guideClick;
        }

        public void setGuideClick(int guideClick) {
            this.guideClick = guideClick;
        }

        public int getGuideCenter() {
            return guideCenter;
        }

        public void setGuideCenter(int guideCenter) {
            this.guideCenter = guideCenter;
        }

        public int getGuideWith() {
            return guideWith;
        }

        public void setGuideWith(int guideWith) {
            this.guideWith = guideWith;
        }

        public int getGuideCenterTop() {
            return guideCenterTop;
        }

        public void setGuideCenterTop(int guideCenterTop) {
            this.guideCenterTop = guideCenterTop;
        }

        public int getGuideCenterBottom() {
            return guideCenterBottom;
        }

        public void setGuideCenterBottom(int guideCenterBottom) {
            this.guideCenterBottom = guideCenterBottom;
        }
    }

    /**
     * Holds 24 int probability values, one for each name prefix and slot kind: Guide has six
     * entries, Insert and Page have five each, and SmallPage and Banner have four each. Nothing
     * here checks that the values of one slot kind add up to any total or stay within a range, and
     * a value never set reads as 0.
     */
    public static class AdProbabilityBean {
        private int Ad1InsertProbability;
        private int SMOInsertProbability;
        private int BDInsertProbability;
        private int KSInsertProbability;
        private int CSJInsertProbability;
        private int BDSmallPageProbability;
        private int KSSmallPageProbability;
        private int CSJSmallPageProbability;
        private int SMOSmallPageProbability;
        private int SMOBannerProbability;
        private int BDBannerProbability;
        private int KSBannerProbability;
        private int CSJBannerProbability;
        private int SMOGuideProbability;
        private int BDGuideProbability;
        private int KSGuideProbability;
        private int CSJGuideProbability;
        private int OWNGuideProbability;
        private int SMOPageProbability;
        private int BDPageProbability;
        private int KSPageProbability;
        private int CSJPageProbability;
        private int OWNPageProbability;
        /**
         * AD1GuideProbability spells its prefix in upper case, while Ad1InsertProbability uses
         * mixed case, and their getters and setters keep these spellings. Code that matches the
         * two by a shared prefix must allow for the difference.
         */
        private int AD1GuideProbability;

        public int getAd1InsertProbability() {
            return Ad1InsertProbability;
        }

        public void setAd1InsertProbability(int ad1InsertProbability) {
            Ad1InsertProbability = ad1InsertProbability;
        }

        public int getAD1GuideProbability() {
            return AD1GuideProbability;
        }

        /**
         * The parameter has the same name as the field here, so this. is required; the Ad1Insert
         * setter gets by without it only because its parameter starts with a lower-case letter.
         */
        public void setAD1GuideProbability(int AD1GuideProbability) {
            this.AD1GuideProbability = AD1GuideProbability;
        }

        public int getSMOInsertProbability() {
            return SMOInsertProbability;
        }

        public void setSMOInsertProbability(int SMOInsertProbability) {
            this.SMOInsertProbability = SMOInsertProbability;
        }

        public int getBDInsertProbability() {
            return BDInsertProbability;
        }

        public void setBDInsertProbability(int BDInsertProbability) {
            this.BDInsertProbability = BDInsertProbability;
        }

        public int getKSInsertProbability() {
            return KSInsertProbability;
        }

        public void setKSInsertProbability(int KSInsertProbability) {
            this.KSInsertProbability = KSInsertProbability;
        }

        public int getCSJInsertProbability() {
            return CSJInsertProbability;
        }

        public void setCSJInsertProbability(int CSJInsertProbability) {
            this.CSJInsertProbability = CSJInsertProbability;
        }

        public int getBDSmallPageProbability() {
            return BDSmallPageProbability;
        }

        public void setBDSmallPageProbability(int BDSmallPageProbability) {
            this.BDSmallPageProbability = BDSmallPageProbability;
        }

        public int getKSSmallPageProbability() {
            return KSSmallPageProbability;
        }

        public void setKSSmallPageProbability(int KSSmallPageProbability) {
            this.KSSmallPageProbability = KSSmallPageProbability;
        }

        public int getCSJSmallPageProbability() {
            return CSJSmallPageProbability;
        }

        public void setCSJSmallPageProbability(int CSJSmallPageProbability) {
            this.CSJSmallPageProbability = CSJSmallPageProbability;
        }

        public int getSMOBannerProbability() {
            return SMOBannerProbability;
        }

        public void setSMOBannerProbability(int SMOBannerProbability) {
            this.SMOBannerProbability = SMOBannerProbability;
        }

        public int getBDBannerProbability() {
            return BDBannerProbability;
        }

        public void setBDBannerProbability(int BDBannerProbability) {
            this.BDBannerProbability = BDBannerProbability;
        }

        public int getKSBannerProbability() {
            return KSBannerProbability;
        }

        public void setKSBannerProbability(int KSBannerProbability) {
            this.KSBannerProbability = KSBannerProbability;
        }

        public int getCSJBannerProbability() {
            return CSJBannerProbability;
        }

        public void setCSJBannerProbability(int CSJBannerProbability) {
            this.CSJBannerProbability = CSJBannerProbability;
        }

        public int getSMOGuideProbability() {
            return SMOGuideProbability;
        }

        public void setSMOGuideProbability(int SMOGuideProbability) {
            this.SMOGuideProbability = SMOGuideProbability;
        }

        public int getBDGuideProbability() {
            return BDGuideProbability;
        }

        public void setBDGuideProbability(int BDGuideProbability) {
            this.BDGuideProbability = BDGuideProbability;
        }

        public int getKSGuideProbability() {
            return KSGuideProbability;
        }

        public void setKSGuideProbability(int KSGuideProbability) {
            this.KSGuideProbability = KSGuideProbability;
        }

        public int getCSJGuideProbability() {
            return CSJGuideProbability;
        }

        public void setCSJGuideProbability(int CSJGuideProbability) {
            this.CSJGuideProbability = CSJGuideProbability;
        }

        public int getOWNGuideProbability() {
            return OWNGuideProbability;
        }

        public void setOWNGuideProbability(int OWNGuideProbability) {
            this.OWNGuideProbability = OWNGuideProbability;
        }

        public int getSMOPageProbability() {
            return SMOPageProbability;
        }

        public void setSMOPageProbability(int SMOPageProbability) {
            this.SMOPageProbability = SMOPageProbability;
        }

        public int getBDPageProbability() {
            return BDPageProbability;
        }

        public void setBDPageProbability(int BDPageProbability) {
            this.BDPageProbability = BDPageProbability;
        }

        public int getKSPageProbability() {
            return KSPageProbability;
        }

        public void setKSPageProbability(int KSPageProbability) {
            this.KSPageProbability = KSPageProbability;
        }

        public int getCSJPageProbability() {
            return CSJPageProbability;
        }

        public void setCSJPageProbability(int CSJPageProbability) {
            this.CSJPageProbability = CSJPageProbability;
        }

        public int getOWNPageProbability() {
            return OWNPageProbability;
        }

        public void setOWNPageProbability(int OWNPageProbability) {
            this.OWNPageProbability = OWNPageProbability;
        }

        public int getSMOSmallPageProbability() {
            return SMOSmallPageProbability;
        }

        public void setSMOSmallPageProbability(int SMOSmallPageProbability) {
            this.SMOSmallPageProbability = SMOSmallPageProbability;
        }
    }


    /**
     * Holds a guide image and jump link, a page image and jump link, and a page title and
     * description, all as Strings, and can be written to and rebuilt from an Android Parcel.
     * writeToParcel, readFromParcel and the Parcel constructor must all use the same six-field
     * order, because a Parcel returns values by position, not by name.
     */
    public static class OwnProbabilityBean implements Parcelable {
        private String GuideImageUrl;
        private String GuideJumpUrl;
        private String PageImageUrl;
        private String PageJumpUrl;
        private String PageTitle;
        private String PageDesc;

        public String getGuideImageUrl() {
            return GuideImageUrl;
        }

        public void setGuideImageUrl(String guideImageUrl) {
            GuideImageUrl = guideImageUrl;
        }

        public String getGuideJumpUrl() {
            return GuideJumpUrl;
        }

        public void setGuideJumpUrl(String guideJumpUrl) {
            GuideJumpUrl = guideJumpUrl;
        }

        public String getPageImageUrl() {
            return PageImageUrl;
        }

        public void setPageImageUrl(String pageImageUrl) {
            PageImageUrl = pageImageUrl;
        }

        public String getPageJumpUrl() {
            return PageJumpUrl;
        }

        public void setPageJumpUrl(String pageJumpUrl) {
            PageJumpUrl = pageJumpUrl;
        }

        public String getPageTitle() {
            return PageTitle;
        }

        public void setPageTitle(String pageTitle) {
            PageTitle = pageTitle;
        }

        public String getPageDesc() {
            return PageDesc;
        }

        public void setPageDesc(String pageDesc) {
            PageDesc = pageDesc;
        }

        /**
         * Returns 0 because the parcel carries only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.GuideImageUrl);
            dest.writeString(this.GuideJumpUrl);
            dest.writeString(this.PageImageUrl);
            dest.writeString(this.PageJumpUrl);
            dest.writeString(this.PageTitle);
            dest.writeString(this.PageDesc);
        }

        /**
         * Refills an existing instance in the same order that writeToParcel uses, overwriting all
         * six fields. The parcel must already be positioned at the first of these strings.
         */
        public void readFromParcel(Parcel source) {
            this.GuideImageUrl = source.readString();
            this.GuideJumpUrl = source.readString();
            this.PageImageUrl = source.readString();
            this.PageJumpUrl = source.readString();
            this.PageTitle = source.readString();
            this.PageDesc = source.readString();
        }

        /**
         * Leaves all six fields null; the bean is then filled through its setters.
         */
        public OwnProbabilityBean() {
        }

        /**
         * CREATOR calls this constructor. It repeats the read order of readFromParcel so that a
         * new instance can be built straight from the parcel.
         */
        protected OwnProbabilityBean(Parcel in) {
            this.GuideImageUrl = in.readString();
            this.GuideJumpUrl = in.readString();
            this.PageImageUrl = in.readString();
            this.PageJumpUrl = in.readString();
            this.PageTitle = in.readString();
            this.PageDesc = in.readString();
        }

        /**
         * Parcelable requires this public static CREATOR so Android can rebuild instances;
         * unparceling passes through it to the Parcel constructor.
         */
        public static final Parcelable.Creator<OwnProbabilityBean> CREATOR = new Parcelable.Creator<OwnProbabilityBean>() {
            @Override
            public OwnProbabilityBean createFromParcel(Parcel source) {
                return new OwnProbabilityBean(source);
            }

            @Override
            public OwnProbabilityBean[] newArray(int size) {
                return new OwnProbabilityBean[size];
            }
        };
    }

    /**
     * Set through setProviderRatios, whose name differs from that of the getter, and null until
     * that setter is called.
     */
    private AdProviderRatios adProviderRatios;

    public AdProviderRatios getAdProviderRatios() {
        return adProviderRatios;
    }

    public void setProviderRatios(AdProviderRatios providerRatios) {
        adProviderRatios = providerRatios;
    }

    /**
     * Holds three int ratios that default to 0; nothing here normalizes them or checks their
     * total.
     */
    public static class AdProviderRatios {
        private int adsgdt;

        private int adsks;

        private int adstaku;

        public int getAdsgdt() {
            return adsgdt;
        }

        public void setAdsgdt(int adsgdt) {
            this.adsgdt = adsgdt;
        }

        public int getAdsks() {
            return adsks;
        }

        public void setAdsks(int adsks) {
            this.adsks = adsks;
        }

        public int getAdstaku() {
            return adstaku;
        }

        public void setAdstaku(int adstaku) {
            this.adstaku = adstaku;
        }
    }

    /**
     * Stays null until setAdShowControl is called.
     */
    private AdShowControl adShowControl;

    public AdShowControl getAdShowControl() {
        return adShowControl;
    }

    public void setAdShowControl(AdShowControl adShowControl) {
        this.adShowControl = adShowControl;
    }

    /**
     * Holds six int limits in two parallel sets, inter and reward, each with showcounts, showgap
     * and todayTimes. Nothing here fixes a unit for the gap values, and all six default to 0.
     */
    public static class AdShowControl {
        private int intershowcounts;
        private int intershowgap;
        private int intertodayTimes;
        private int rewardshowcounts;
        private int rewardshowgap;
        private int rewardtodayTimes;

        public int getIntershowcounts() {
            return intershowcounts;
        }

        public void setIntershowcounts(int intershowcounts) {
            this.intershowcounts = intershowcounts;
        }

        public int getIntershowgap() {
            return intershowgap;
        }

        public void setIntershowgap(int intershowgap) {
            this.intershowgap = intershowgap;
        }

        public int getIntertodayTimes() {
            return intertodayTimes;
        }

        public void setIntertodayTimes(int intertodayTimes) {
            this.intertodayTimes = intertodayTimes;
        }

        public int getRewardshowcounts() {
            return rewardshowcounts;
        }

        public void setRewardshowcounts(int rewardshowcounts) {
            this.rewardshowcounts = rewardshowcounts;
        }

        public int getRewardshowgap() {
            return rewardshowgap;
        }

        public void setRewardshowgap(int rewardshowgap) {
            this.rewardshowgap = rewardshowgap;
        }

        public int getRewardtodayTimes() {
            return rewardtodayTimes;
        }

        public void setRewardtodayTimes(int rewardtodayTimes) {
            this.rewardtodayTimes = rewardtodayTimes;
        }
    }
}
