/*
 * Reads the cached theme config file from the app's root folder as UTF-8 text. A missing or
 * unreadable file reaches the caller as an IOException.
 */
package com.welrovan.theme.store.config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import utils.ThemeUtils;

/** The theme config cached in the app folder; README describes it. */
public final class ThemeConfigService {
    public static final String CONFIG_FILE = "theme_config.json";

    /** The cached config's text; throws when there is none. */
    public static String getConfigJson() throws IOException {
        return new String(Files.readAllBytes(Paths.get(ThemeUtils.rootPath, CONFIG_FILE)), StandardCharsets.UTF_8);
    }
}
