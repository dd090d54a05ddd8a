// Stand-in for the Minecraft server API, not part of the plugin.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Values by key; a path may reach into subsections with dots, as in "id.banner1".
 */
public class ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<String, Object>();

	Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) return map.get(path);
		Object section = map.get(path.substring(0, dot));
		return section instanceof ConfigurationSection ? ((ConfigurationSection) section).get(path.substring(dot + 1)) : null;
	}

	/**
	 * null removes the value; a Map is kept as a section.
	 */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot >= 0) {
			String key = path.substring(0, dot);
			if (!(map.get(key) instanceof ConfigurationSection)) map.put(key, new ConfigurationSection());
			((ConfigurationSection) map.get(key)).set(path.substring(dot + 1), value);
		} else if (value == null) {
			map.remove(path);
		} else if (value instanceof Map) {
			ConfigurationSection section = new ConfigurationSection();
			((Map<?, ?>) value).forEach((key, inner) -> section.set(String.valueOf(key), inner));
			map.put(path, section);
		} else {
			map.put(path, value);
		}
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if (get(path) instanceof List) ((List<?>) get(path)).forEach(value -> list.add(String.valueOf(value)));
		return list;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	/**
	 * Only this section's own keys; deep is not followed.
	 */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<String>(map.keySet());
	}

	public Map<String, Object> getValues(boolean deep) {
		return new LinkedHashMap<String, Object>(map);
	}

	/**
	 * Subsections as plain maps, as YAML writes them.
	 */
	protected Map<String, Object> toMap() {
		Map<String, Object> plain = new LinkedHashMap<String, Object>();
		map.forEach((key, value) -> plain.put(key, value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value));
		return plain;
	}

	/**
	 * Adds the keys of the other section that this one lacks, into subsections too.
	 */
	protected void addMissing(ConfigurationSection other) {
		other.map.forEach((key, value) -> {
			Object own = map.get(key);
			if (own == null) map.put(key, value);
			else if (own instanceof ConfigurationSection && value instanceof ConfigurationSection) ((ConfigurationSection) own).addMissing((ConfigurationSection) value);
		});
	}
}
