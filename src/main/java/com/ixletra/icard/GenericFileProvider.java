/*
 * FileProvider subclass that adds nothing and inherits all its behaviour.
 */
package com.ixletra.icard;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
