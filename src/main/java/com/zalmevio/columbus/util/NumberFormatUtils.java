/*
 * Static helpers that format numbers for display and check input strings. They give compact K/M
 * forms, percentages, thousands separators and up to two decimals. They validate amounts, phone
 * numbers and ID-card numbers by regular expression, mask ID-card numbers and map expense-type
 * keys to drawable resources. Each method stands alone; the only shared state is the
 * TWO_DECIMAL_FORMAT instance used by formatDefault.
 */
package com.zalmevio.columbus.util;

import android.text.TextUtils;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.common.model.CredentialTypeModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Pattern;

/**
 * 格式化一些数字
 */
public class NumberFormatUtils {
    public static final NumberFormat TWO_DECIMAL_FORMAT = new DecimalFormat("0.##");

    /**
     * 缩写数字
     */
    public static String formatCompact(double value) {
        NumberFormat numberFormat = new DecimalFormat("###########0.##");
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
        // The M threshold sits at 999950 rather than a million because such values would round to
        // "1000K": 999950 gives 0.99995 M, rounded half-up to "1M", while 999949 gives "999.95K"
        // and 1234 gives "1.23K". Negative values always take the unscaled branch.
        if (value >= 999950) {
            return numberFormat.format(value / (1000 * 1000.0)) + "M";
        } else if (value >= 1000) {
            return numberFormat.format(value / 1000.0) + "K";
        } else {
            return numberFormat.format(value);
        }
    }

    public static String formatWithPattern(double value, String pattern) {
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        return decimalFormat.format(value);
    }

    /**
     * The product is multiplied as a double before becoming a BigDecimal, then rounded half-up to
     * scale digits: value 0.5 with scale 1 gives "50.0%".
     */
    public static String formatPercent(int scale, double value) {
        BigDecimal percent = new BigDecimal(100 * value);
        return percent.setScale(scale, BigDecimal.ROUND_HALF_UP) + "%";
    }

    /**
     * A value that does not parse, null included, is formatted as 0 instead of throwing.
     */
    public static String formatPattern(String value, String pattern) {
        Double val = 0.0;
        try {
            val = Double.parseDouble(value);
        } catch (Exception e) {
            // Do nothing
        }
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        return decimalFormat.format(val);
    }

    public static boolean isValidAmount(String value) {
        if (!TextUtils.isEmpty(value)) {
            // Whole-string match: accepts 0 or an integer of 1 to 8 digits with no leading zero,
            // each optionally followed by a point and up to two decimals. So "12.", "0.5" and
            // "99999999.99" pass, while "01" and "1.234" fail; null or empty returns false above.
            Pattern pattern = Pattern.compile("^([1-9][0-9]{0,7}(\\.\\d{0,2})?)|(0(\\.\\d{0,2})?)$");
            return pattern.matcher(value).matches();
        }

        return false;
    }

    /**
     * 最多保留两位小数
     */
    public static String formatDefault(double value) {
        // Rounds with DecimalFormat's default half-even mode and drops trailing zeros: 3.456 gives
        // "3.46", 2.0 gives "2".
        return TWO_DECIMAL_FORMAT.format(value);
    }

    public static String wrapColorFont(String value, String color) {
        return "<font color=\"" + color + "\" >" + value + "</font>";
    }

    public static boolean isPhoneNumber(String phone) {
        String phoneExp = "^1\\d{10}$";
        Pattern p = Pattern.compile(phoneExp);

        return p.matcher(phone.trim()).matches();

    }

    public static String maskIdCard(String typeCode, String idCard) {

        String newIdCard = "";
        if (TextUtils.isEmpty(idCard)) {
            newIdCard = "";
        } else if (CredentialTypeModel.ID_CARD.typeCode.equals(typeCode) && idCard.length() >= 18) {
            // Keeps the first 6 and last 2 characters around ten asterisks, so an 18-character
            // number keeps its length.
            newIdCard = idCard.substring(0, 6) + "**********" + idCard.substring(idCard.length() - 2, idCard.length());
        } else {
            newIdCard = idCard;
        }
        return newIdCard;
    }

    public static boolean isIdCard(String idCard) {
        // Matches, after trimming, 18 digits or 17 digits followed by X or x.
        String idExp = "^(\\d{18}$|^\\d{17}(\\d|X|x))$";
        Pattern p = Pattern.compile(idExp);
        return p.matcher(idCard.trim()).matches();
    }

    /**
     * Splits compact text such as formatCompact's "1.23K" into {"1.23", "K"}; text ending in
     * neither K nor M gives null, so callers must check.
     */
    public static String[] splitUnit(String text) {
        if (text.endsWith("K") | text.endsWith("M")) {
            String value = text.substring(0, text.length() - 1);
            String unit = text.substring(text.length() - 1, text.length());
            return new String[]{value, unit};
        }
        return null;
    }


    /**
     * 数字格式化为千分位显示
     */
    public static String formatThousands(String number) {
        Double val = 0.0;
        try {
            val = Double.parseDouble(number);
        } catch (Exception e) {
            // Do nothing
        }
        // Unparseable input is shown as 0; "1234567.891" becomes "1,234,567.89".
        DecimalFormat decimalFormat = new DecimalFormat("###,###,###,##0.##");
        return decimalFormat.format(val);
    }

    /**
     * Keys match exactly and case-sensitively; any unknown key falls back to the generic cost-type
     * icon.
     */
    public static int getCostTypeIcon(String type) {
        if (type.equals("communicate")) {
            return R.drawable.communicate_default;
        } else if (type.equals("entertain")) {
            return R.drawable.entertain_default;
        } else if (type.equals("flight")) {
            return R.drawable.flight_default;
        } else if (type.equals("hotel")) {
            return R.drawable.hotel_default;
        } else if (type.equals("intercity")) {
            return R.drawable.intercity_default;
        } else if (type.equals("other")) {
            return R.drawable.other_default;
        } else if (type.equals("restaurant")) {
            return R.drawable.restaurant_default;
        } else if (type.equals("urban")) {
            return R.drawable.urban_default;
        } else if (type.equals("ad")) {
            return R.drawable.ad_default;
        } else if (type.equals("freight")) {
            return R.drawable.freight_default;
        } else if (type.equals("load")) {
            return R.drawable.load_default;
        } else if (type.equals("office")) {
            return R.drawable.office_default;
        } else if (type.equals("oil")) {
            return R.drawable.oil_default;
        } else if (type.equals("promotion")) {
            return R.drawable.promotion_default;
        } else if (type.equals("toll")) {
            return R.drawable.toll_default;
        } else if (type.equals("rental")) {
            return R.drawable.rental_default;
        }
        return R.drawable.cost_type_default;
    }

    /**
     * 返回对应费用类型的选中状态icon
     */
    public static int getCostTypeSelectedIcon(String type) {
        // Expects keys with the "_selected" suffix; a plain key falls through to the generic
        // selected icon.
        if (type.equals("communicate_selected")) {
            return R.drawable.communicate_seleted;
        } else if (type.equals("entertain_selected")) {
            return R.drawable.entertain_seleted;
        } else if (type.equals("flight_selected")) {
            return R.drawable.flight_selected;
        } else if (type.equals("hotel_selected")) {
            return R.drawable.hotel_seleted;
        } else if (type.equals("intercity_selected")) {
            return R.drawable.intercity_selected;
        } else if (type.equals("other_selected")) {
            return R.drawable.other_seleted;
        } else if (type.equals("restaurant_selected")) {
            return R.drawable.restaurant_seleted;
        } else if (type.equals("urban_selected")) {
            return R.drawable.urban_seleted;
        } else if (type.equals("ad_selected")) {
            return R.drawable.ad_selected;
        } else if (type.equals("freight_selected")) {
            return R.drawable.freight_selected;
        } else if (type.equals("load_selected")) {
            return R.drawable.load_selected;
        } else if (type.equals("office_selected")) {
            return R.drawable.office_selected;
        } else if (type.equals("oil_selected")) {
            return R.drawable.oil_selected;
        } else if (type.equals("promotion_selected")) {
            return R.drawable.promotion_selected;
        } else if (type.equals("toll_selected")) {
            return R.drawable.toll_selected;
        } else if (type.equals("rental_selected")) {
            return R.drawable.rental_selected;
        }
        // 默认选中样式
        return R.drawable.cost_type_selected;
    }

    public static boolean isDigitsOnly(String str) {
        // The star also matches an empty string, so "" returns true; only ASCII digits are
        // accepted.
        Pattern p = Pattern.compile("[0-9]*");
        return p.matcher(str).matches();
    }

}
