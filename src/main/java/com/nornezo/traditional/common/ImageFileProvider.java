/*
 * Subclasses androidx FileProvider unchanged, giving the app its own provider class.
 */
package com.nornezo.traditional.common;

import androidx.core.content.FileProvider;

public class ImageFileProvider extends FileProvider {
}
