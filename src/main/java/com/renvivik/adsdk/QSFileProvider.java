/*
 * Adds nothing to FileProvider; the distinct class lets it be declared as its own provider.
 */
package com.renvivik.adsdk;

import androidx.core.content.FileProvider;

public class QSFileProvider extends FileProvider {
}
