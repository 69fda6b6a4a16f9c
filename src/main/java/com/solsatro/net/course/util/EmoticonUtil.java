/*
 * Replaces bracketed tokens such as [smile] in text with 26dp drawable images of the same name,
 * looked up in the app's resources. Tokens with no matching drawable stay as plain text. The
 * original characters stay in the returned SpannableString, and only spans are added over them.
 */
package com.solsatro.net.course.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonUtil {

    public static SpannableString buildEmoticonText(Context context, String text){
        // The pattern needs at least one non-bracket character between the brackets, so [] and
        // nested brackets never match.
        Pattern pattern = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        return applyEmoticons(context, text, pattern, 0);
    }


    private static SpannableString applyEmoticons(Context context, String text,
                                                 Pattern emoticonPattern, int minStart){


        SpannableString spannableString = new SpannableString(text);


        Matcher matcher = emoticonPattern.matcher(spannableString);
        while (matcher.find()){
            String key = matcher.group();
            // Skips matches that start before minStart; with 0, as passed here, none are
            // skipped.
            if(matcher.start()< minStart){
                continue;
            }
            if(TextUtils.isEmpty(key)){
                continue;
            }
            // Strips the brackets, so "[smile]" becomes the resource name "smile".
            String imageResource = key.substring("[".length(), key.length() - 1);

            // getIdentifier returns 0 when the package has no drawable with that name.
            int resId = context.getResources().getIdentifier(imageResource, "drawable", context.getPackageName());
            if(resId == 0){
                // ignore if the corresponding drawable resource doesn't exist in the package
                continue;
            }

            Drawable drawable = context.getResources().getDrawable(resId);
            // Bounds must be set before wrapping the drawable in an ImageSpan, or it draws with
            // zero size.
            drawable.setBounds(0, 0, DensityUtil.dp2px(context, 26.0F), DensityUtil.dp2px(context, 26.0F));
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            int start = matcher.start();
            int end = start + key.length();
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the token from being
            // drawn as part of the image.
            spannableString.setSpan(imageSpan, matcher.start(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;

    }



}
