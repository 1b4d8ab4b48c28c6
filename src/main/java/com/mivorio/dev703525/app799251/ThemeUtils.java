/*
 * Static helpers that read single theme attributes from a Context, inspect display size and
 * orientation, and build android.resource URIs. Each attribute reader puts the id into the shared
 * singleAttr array, calls obtainStyledAttributes, reads slot 0 and recycles the result. It returns
 * a fallback default when the context is null or the lookup throws Resources.NotFoundException.
 * The display helpers fall back to older APIs, or to system metrics, when a newer call or a
 * context is not available.
 */
package com.mivorio.dev703525.app799251;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.WindowManager;

public final class ThemeUtils {
	private static final int[] cardBackgroundAttrs = {
			R.attr.cardBackgroundColor
		};
	private static final int[] backgroundAttrs = {
			android.R.attr.colorBackground
		};
    /**
     * Reused one-slot attribute list. Every reader sets slot 0 immediately before
     * obtainStyledAttributes reads it.
     */
    private static final int[] singleAttr = new int[1];
    private static final ThreadLocal<TypedValue> tempValue = new ThreadLocal<TypedValue>();


    /**
     * Returns the attribute's color, or 0 when the context is null, the theme does not define the
     * attribute, or the lookup throws.
     */
    private static int readColorAttr(Context context, int attributeId) {
        int v = 0;
        if (context != null) {
            singleAttr[0] = attributeId;
            TypedArray values;
            try {
                values = context.obtainStyledAttributes(singleAttr);
                v = values.getColor(0, 0);
            } catch (Resources.NotFoundException ex) {
                // The lookup failed, so there is no TypedArray to recycle. The default is returned
                // at once.
                return v;
            }
            // Recycling hands the TypedArray back to the framework. It comes after the read
            // because the value has already been copied into v.
            try {
                values.recycle();
            } catch (Resources.NotFoundException ex) {

            }
        }
        return v;
    }
    
    public static int getColorAttr(Context context, int attributeId) {
    	return ThemeUtils.readColorAttr(context, attributeId);
    }
    
    /**
     * Resolves through the toolbar's own context, so any theme applied to that context is used. A
     * null toolbar gives 0.
     */
    public static int getToolbarColorAttr(Toolbar toolbar, int attributeId) {
    	if (toolbar == null) {
    		return 0;
    	}
		return ThemeUtils.readColorAttr(toolbar.getContext(), attributeId);
    }
    
    public static int getToolbarTextColor(Toolbar toolbar) {
    	if (toolbar == null) {
    		return 0;
    	}
		// textColorPrimary can be a color state list, in which case getColor yields its default
		// color.
		return ThemeUtils.readColorAttr(toolbar.getContext(), android.R.attr.textColorPrimary);
    }
    
    public static boolean isKitKatOrBelow() {
		return Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
    }
    
    /**
     * Reads the boolean isLightTheme attribute. The result is false when the context is null, the
     * theme does not set it, or the lookup throws.
     */
    private static boolean readIsLightTheme(Context context) {
        boolean isLight = false;
        if (context != null) {
            singleAttr[0] = R.attr.isLightTheme;
            TypedArray values;
            try {
                values = context.obtainStyledAttributes(singleAttr);
                isLight = values.getBoolean(0, false);
            } catch (Resources.NotFoundException ex) {
                return isLight;
            }
            try {
                values.recycle();
            } catch (Resources.NotFoundException ex) {

            }
        }
        return isLight;
    }

    public static boolean isLightTheme(Context context) {
        return readIsLightTheme(context);
    }

    public static boolean isAndroidResourceUri(String uri) {
        return uri != null && uri.startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE + "://");
    }

    /**
     * Same pattern as the color reader but through getInt, with a default of 0.
     */
    private static int readIntAttr(Context context, int intAttr) {
        int h = 0;
        if (context != null) {
            singleAttr[0] = intAttr;
            TypedArray values;
            try {
                values = context.obtainStyledAttributes(singleAttr);
                h = values.getInt(0, 0);
            } catch (Resources.NotFoundException ex) {
                return h;
            }
            try {
                values.recycle();
            } catch (Resources.NotFoundException ex) {
            	
            }
        }
        return h;
    }
    
    public static int getIntAttr(Context context, int intAttr) {
    	return ThemeUtils.readIntAttr(context, intAttr);
    }
    
    /**
     * Returns the theme's feature_aspect_ratio fraction. The default is 1 when the value is unset,
     * the context is null, or the lookup fails.
     */
    public static float getFeatureAspectRatio(Context context) {
        float v = 1.0f;
        if (context != null) {
            singleAttr[0] = R.attr.feature_aspect_ratio;
            TypedArray values;
            try {
                values = context.obtainStyledAttributes(singleAttr);
                // Base and parent base are both 1, so a value of 75% or 75%p yields 0.75 either
                // way.
                v = values.getFraction(0, 1, 1, 1.0f);
            } catch (Resources.NotFoundException ex) {
                return v;
            }
            try {
                values.recycle();
            } catch (Resources.NotFoundException ex) {
            	
            }
        }
        return v;
    }

    /**
     * Landscape means strictly wider than tall, so a square display returns false.
     */
    public static boolean isLandscape(Context context) {
    	// An Activity's window display size is used when available. Otherwise the context's
    	// resource metrics are used, and the system resources when no context is given.
    	if (context instanceof Activity) {
	       	Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
	    	Point size = new Point();
	    	display.getSize(size);
	    	return size.x > size.y;
    	} else {
	        if (context != null) {
	    		return context.getResources().getDisplayMetrics().widthPixels > context.getResources().getDisplayMetrics().heightPixels;
	        } else {
	        	return Resources.getSystem().getDisplayMetrics().widthPixels > Resources.getSystem().getDisplayMetrics().heightPixels;
	        }
    	}
    }

    public static int getResourceIdAttr(Context context, int attributeId) {
        int v = 0;
        // An id of 0 is skipped up front and yields 0, the same value returned for a missing or
        // non-reference attribute.
        if (context != null && attributeId != 0) {
            singleAttr[0] = attributeId;
            TypedArray values;
            try {
                values = context.obtainStyledAttributes(singleAttr);
                v = values.getResourceId(0, 0);
            } catch (Resources.NotFoundException ex) {
                return v;
            }
            try {
                values.recycle();
            } catch (Resources.NotFoundException ex) {
            	
            }
        }
        return v;
    }
    
    public static int resolveResourceId(Context context, int attributeId) {
    	return getResourceIdAttr(context, attributeId);
    }

    /**
     * Resolves the attribute through the theme, following references. Returns its text only when
     * the final value is a string, otherwise null.
     */
    public static String getThemeAttrValue(Context context, int attributeId) {
        String str = null;
        if (context != null && attributeId != 0) {
            final Resources.Theme theme = context.getTheme();
            TypedValue typedValue = new TypedValue();
            if (theme.resolveAttribute(attributeId, typedValue, true) && typedValue.string != null)
            {
                str = typedValue.string.toString();
            }
        }
        return str;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getRealDisplayHeight(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            throw new RuntimeException("Unsupported Android version.");
        }
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        int h;
        try {
            Point size = new Point();
            // getRealSize reports the display without subtracting window decor. Where the method
            // is absent at runtime, the NoSuchMethodError fallback reports the older getHeight
            // value instead.
            display.getRealSize(size);
            h = size.y;
        } catch (NoSuchMethodError ex) {
            h = display.getHeight();
        }
        return h;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Point getRealDisplaySize(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            throw new RuntimeException("Unsupported Android version.");
        }
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        try {
            display.getRealSize(size);
        } catch (NoSuchMethodError ex) {
            // Same fallback as the height helper, filling both dimensions from the older width and
            // height getters.
            size.set(display.getWidth(), display.getHeight());
        }
        return size;
    }

    public static String getAndroidResourceUri(Context context, int resId) {
        if (context != null) {
            final Resources resources = context.getResources();
            try {
                return ContentResolver.SCHEME_ANDROID_RESOURCE +
                        "://" +
                        resources.getResourcePackageName(resId) +
                        '/' +
                        resources.getResourceTypeName(resId) +
                        '/' +
                        resources.getResourceEntryName(resId);

            } catch (Resources.NotFoundException ex) {
                Log.isLoggable("ThemeUtils", Log.WARN);
            }
        }
        return null;
    }

    /**
     * Looks up the manifest entry for the named activity and returns its theme resource, or 0 when
     * no such activity is declared.
     */
    public static int getActivityThemeResource(Context context, String simpleActivityName) {
        int resId = 0;
        try {
            String packageName = context.getPackageName();
            // The class name is formed as the package name, a dot, then the given name. For
            // example, package p and Main give p.Main.
            String activityName = packageName + '.' + simpleActivityName;
            ComponentName activityCompName = new ComponentName(packageName, activityName);
            final ActivityInfo info = context.getPackageManager().getActivityInfo(activityCompName, PackageManager.GET_META_DATA);
            resId = info.getThemeResource();
        } catch (PackageManager.NameNotFoundException ex) {
        }
        return resId;
    }

    /**
     * Wraps the context in the theme resolved for the named activity, so views inflated with it
     * see that theme's attributes. With an unknown name, the id passed is 0.
     */
    public static ContextThemeWrapper wrapWithActivityTheme(Context context, String simpleActivityName) {
        final int themeResId = getActivityThemeResource(context, simpleActivityName);
        return new ContextThemeWrapper(context, themeResId);
    }
    
}
