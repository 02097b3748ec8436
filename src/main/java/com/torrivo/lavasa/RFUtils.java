package com.torrivo.lavasa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.rba.ui.dialog.MaterialDialog;

/** Helpers shared by the form engine and its fields. */
public class RFUtils {
    private static final Gson GSON = new Gson();

    /** Colour of an "(r,g,b)" string; no colour (transparent) for null. */
    public static int getColor(String color) {
        if (color == null) return Color.TRANSPARENT;
        int[] rgb = rgb(color);
        return Color.rgb(rgb[0], rgb[1], rgb[2]);
    }

    /** The same colour about a third opaque, as hints and underlines show it. */
    public static int getColorWithAlpha(String color) {
        if (color == null) return Color.TRANSPARENT;
        int[] rgb = rgb(color);
        return Color.argb(90, rgb[0], rgb[1], rgb[2]);
    }

    private static int[] rgb(String color) {
        String[] parts = color.trim().substring(1, color.trim().length() - 1).split(",");
        return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                Integer.parseInt(parts[2].trim())};
    }

    /** The title of a required element, marked with a red asterisk. */
    public static CharSequence getFormattedTitle(String title) {
        SpannableStringBuilder text = new SpannableStringBuilder(title == null ? "" : title).append(" *");
        text.setSpan(new ForegroundColorSpan(Color.RED), text.length() - 1, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static String convertToJson(Object model) {
        return GSON.toJson(model);
    }

    public static <T> T convertToModel(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static Bitmap getImageFromBase64(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Shows a spinner that the user cannot dismiss; the caller dismisses it. */
    public static MaterialDialog showProgressDialog(Context context) {
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
