/*
 * Returns one value from a local.properties file in the app's private files directory. The result
 * is null when the file is missing or unreadable or the key is absent.
 */
package com.obtanex.Common;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertyReader {
    public String readProperty(Context context, String propertyName) {
        String propertyValue = null;
        Properties properties = new Properties();

        // openFileInput throws FileNotFoundException, an IOException, when the file is missing, so
        // the catch covers that case too.
        try (FileInputStream inputStream = context.openFileInput("local.properties")) {

            properties.load(inputStream);

            propertyValue = properties.getProperty(propertyName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return propertyValue;
    }
}
