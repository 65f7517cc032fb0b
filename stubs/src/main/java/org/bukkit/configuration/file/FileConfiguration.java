// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	protected final Map<String, Object> values = new LinkedHashMap<>();

	public List<String> getStringList(String path) {
		// A non-list value throws here, where Bukkit returns an empty list.
		return new ArrayList<>((List<String>) values.getOrDefault(path, new ArrayList<>()));
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void save(File file) throws IOException {
		Files.write(file.toPath(), new Yaml().dump(values).getBytes("UTF-8"));
	}
}
