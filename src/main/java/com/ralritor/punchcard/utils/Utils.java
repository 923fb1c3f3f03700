package com.ralritor.punchcard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared helpers: connectivity, field checks, colours, dates, markdown, and image loading with
 * Glide.
 */
public class Utils {

    // Dates come from the server as "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss".
    private static final String SERVER_DATE = "yyyy-MM-dd";
    private static final String SERVER_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private Context context;

    public Utils(Context context) {
        this.context = context;
    }

    /**
     * True when a Wi-Fi or mobile data connection is up.
     */
    public boolean isWifiAndDataEnabled() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Shows the error on an empty (or blank) field and returns false; returns true otherwise.
     */
    public boolean validateEditTextOnEmpty(EditText editText, String error) {
        if (editText.getText().toString().trim().isEmpty()) {
            editText.setError(error);
            editText.requestFocus();
            return false;
        }
        editText.setError(null);
        return true;
    }

    public boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Returns the colour a fifth darker, as "#RRGGBB".
     */
    public String darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return String.format("#%06X", 0xFFFFFF & Color.HSVToColor(hsv));
    }

    /**
     * "punch card" or "PUNCH CARD" becomes "Punch Card".
     */
    public String stringToCaseValue(String value) {
        StringBuilder builder = new StringBuilder();
        for (String word : value.toLowerCase().split(" ")) {
            if (builder.length() > 0) builder.append(' ');
            if (!word.isEmpty()) builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return builder.toString();
    }

    public String formatStringDate(String date) {
        return formatDate(date, SERVER_DATE, "dd MMMM yyyy");
    }

    public String formatStringDatewithTime(String date) {
        return formatDate(date, SERVER_DATE_TIME, "dd MMMM yyyy hh:mm a");
    }

    private String formatDate(String date, String from, String to) {
        if (TextUtils.isEmpty(date)) return "";
        try {
            return new SimpleDateFormat(to, Locale.getDefault()).format(new SimpleDateFormat(from, Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Details arrive with escaped ("\\n") or plain line breaks; markdown joins single lines, so
     * each break is made a hard break.
     */
    public String fixMarkDownFormat(String text) {
        if (text == null) return "";
        return text.replace("\\n", "\n").replace("\r\n", "\n").replace("\n", "  \n");
    }

    public void getImageFromURL(ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The stamp design may be a colour ("#ce1a1b") in place of an image URL: it is then shown as a
     * filled circle.
     */
    public void getImageFromURLBorder(ImageView imageView, String url) {
        if (url != null && url.startsWith("#")) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.parseColor(url));
            imageView.setImageDrawable(circle);
        } else {
            Glide.with(context).load(url).into(imageView);
        }
    }

    public void getImageSliderFromURL(ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public void getImageSliderFromURL(ImageView imageView, String url, int placeholder, RoundedCornersTransformation.CornerType cornerType) {
        int radius = (int) (8 * context.getResources().getDisplayMetrics().density);
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, radius, cornerType))
                .into(imageView);
    }

    /**
     * Reads the image and returns it as base64 JPEG; null when the file is not an image.
     */
    public String imageToBase64(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) return null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap convertBase64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
