// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			// Bad YAML throws here; Bukkit logs it instead.
			for (Object document : new Yaml().loadAll(new String(Files.readAllBytes(file.toPath()), "UTF-8"))) {
				config.values.putAll((Map<String, Object>) document);
			}
		} catch (IOException e) {
			// An absent file: empty.
		}
		return config;
	}
}
