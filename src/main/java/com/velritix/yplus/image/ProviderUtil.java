/*
 * Builds a provider name by appending ".provider" to the context's package name.
 */
package com.velritix.yplus.image;

import android.content.Context;

public class ProviderUtil {

    public static String getFileProviderName(Context context){
        return context.getPackageName()+ ".provider";
    }
}
