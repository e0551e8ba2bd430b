package com.quavorix.cma.provider;

import androidx.core.content.FileProvider;

/**
 * GenericFileProvider to authorize package access to the file
 * Extends the FileProvider class as external references to files
 */
public class GenericFileProvider extends FileProvider {

}
