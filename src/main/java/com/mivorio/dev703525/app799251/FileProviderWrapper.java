/*
 * Adds nothing to the support library FileProvider and only gives it its own class name.
 */
package com.mivorio.dev703525.app799251;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
