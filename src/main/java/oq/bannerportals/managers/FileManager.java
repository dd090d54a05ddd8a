package oq.bannerportals.managers;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import oq.bannerportals.BannerPortals;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * FileManager handles .yml files opening/saving
 *
 */
public class FileManager{
	public BannerPortals pl;
	/**
	 * One configuration per name, filled by reloadAllSettingsData; names not loaded give null from
	 * getLocalData.
	 */
	public Map<String, FileConfiguration> settingsList = new HashMap<String, FileConfiguration>();
	final String[] pluginConfigNames = {"settings","messages","links","item"};
	
	public FileManager(BannerPortals pl) { this.pl=pl;}
	
	/**
	 * Saves local data to corresponding file
	 * @param name - name of the data file (and local data backing it)
	 */
	public void saveLocalData(String name) {
		// An unknown name is only logged, and nothing is written.
		if(!settingsList.containsKey(name)) {
			Bukkit.getLogger().info("Can't save "+name + " as it does not exist locally!");
			return;
		}
		try {
			settingsList.get(name).save(new File(pl.getDataFolder(),name+".yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void saveData(String name, FileConfiguration newData) {
		try {
			newData.save(new File(pl.getDataFolder(),name+".yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns data from the map that should be synchronized with file
	 * @param name - name of the data to return
	 * @return FileConfiguration from local Map<>, should be synchronized with concrete file
	 */
	public FileConfiguration getLocalData(String name) {
		if(!settingsList.containsKey(name)) {
			Bukkit.getLogger().info("Can't get "+name + " as it does not exist locally!");
			return null;
		}
		return settingsList.get(name);
	}
	
	/**
	 * Reads from disk on every call rather than returning the copy held in settingsList.
	 */
	public FileConfiguration getConcreteData(String name) {
		return initDataFrom(name);
	}
	
	/**
	 * Initializes configuration file from plugin data.
	 * @param name - name of the getting file
	 */
    public FileConfiguration initDataFrom(String name) {
    	//create asked file
    	File dataFile = new File(pl.getDataFolder(), name+".yml");
		FileConfiguration data = YamlConfiguration.loadConfiguration(dataFile);
    	// Names with no bundled resource are returned as read from disk, without defaults; a
    	// missing file gives an empty configuration.
    	if(pl.getResource(name+".yml")==null) return data;
		// create dataFile, if needed
		if(!dataFile.exists()) {
			//save default data from jar
			pl.saveResource(name+".yml", false);
		}
		// Read again because the bundled default may have just been written.
		data = YamlConfiguration.loadConfiguration(dataFile);
		// Look for defaults in the jar
		Reader defConfigStream = null;
		try {
			defConfigStream = new InputStreamReader(pl.getResource(name+".yml"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (defConfigStream != null) {
	        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	        try {
	        	defConfigStream.close();
	        } catch (IOException e) {
	        	e.printStackTrace();
	        }
	        data.setDefaults(defConfig);
	        // Copies missing default keys into data so the next save writes them to the file.
	        data.options().copyDefaults(true);
		}
	    return data;
    }
    
    public void reloadAllSettingsData() {
    	for(String name:pluginConfigNames) {
			FileConfiguration data = initDataFrom(name);//get being synchronized list of data (connected directly to concrete file)
			settingsList.put(name, data);
			// Saving right after loading writes newly defaulted keys into the user's file.
			saveLocalData(name);//update concrete file
		}
		// Must run after the map is filled, or pl.settings and pl.msgConfig keep the previous
		// objects.
		updateShortCuts();
    }
    
    private void updateShortCuts() {
    	pl.msgConfig=getLocalData("messages");
    	pl.settings=getLocalData("settings");
    }

}
