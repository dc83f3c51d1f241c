/*
 * Extends the androidx FileProvider without adding anything, so it behaves exactly as FileProvider
 * does.
 */
package com.obtanex.drawerwithswipetabs;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
