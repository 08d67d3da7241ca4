/*
 * Holds a production process configuration that Gson reads from JSON and writes back, using the
 * field names as JSON keys. buildFromString parses a config string into an instance. main prints a
 * pretty-printed sample that shows the expected layout. The fields are plain bean properties with
 * no validation, so a key missing from the JSON leaves its list or string null and singleInputLot
 * false.
 */
package ro.ixsanix.utils.productieprocess;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

public class ProductieProcessTemplate implements Serializable, ProguardKeepMethods, ProguardKeepNames {

	String name;
	List<String> tagsInput;
	List<String> tagsOutput;
	List<String> outputKPI;
	List<String> processKPI;
	String outputLotFormat;
	boolean singleInputLot;
	
	public String getOutputLotFormat() {
		return outputLotFormat;
	}
	public void setOutputLotFormat(String productCodeFormat) {
		this.outputLotFormat = productCodeFormat;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<String> getTagsInput() {
		return tagsInput;
	}
	public void setTagsInput(List<String> tagsInput) {
		this.tagsInput = tagsInput;
	}
	public List<String> getTagsOutput() {
		return tagsOutput;
	}
	public void setTagsOutput(List<String> tagsOutput) {
		this.tagsOutput = tagsOutput;
	}
	public boolean isSingleInputLot() {
		return singleInputLot;
	}
	public void setSingleInputLot(boolean singleInputLot) {
		this.singleInputLot = singleInputLot;
	}
	public List<String> getOutputKPI() {
		return outputKPI;
	}
	public void setOutputKPI(List<String> outputKPI) {
		this.outputKPI = outputKPI;
	}
	public List<String> getProcessKPI() {
		return processKPI;
	}
	public void setProcessKPI(List<String> processKPI) {
		this.processKPI = processKPI;
	}
	
	public static final void main(String[] args) {
		ProductieProcessTemplate t = new ProductieProcessTemplate();
		t.setName("porc");
		t.setTagsInput(Arrays.asList("productieIN"));
		t.setTagsOutput(Arrays.asList("productieOUT"));
		t.setSingleInputLot(true);
		// The #{...} placeholders are only stored as text. Nothing in this class substitutes them.
		t.setOutputLotFormat("#{lotIntrare} #{codIntern}");
		t.setOutputKPI(Arrays.asList("Grasime", "Umiditate"));
		t.setProcessKPI(Arrays.asList("SezonLapte", "TemperaturaAmbientala"));
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		String jsonString = gson.toJson(t);
		System.out.println(jsonString);
	}
	
	/**
	 * Pretty printing only changes output, so it has no effect on parsing. Gson returns null for
	 * null or empty input and throws JsonSyntaxException for malformed JSON.
	 */
	public static ProductieProcessTemplate buildFromString(String processConfig) {
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		return gson.fromJson(processConfig, ProductieProcessTemplate.class);
	}
	
	/**
	 * Returns the bare name, which is null when the JSON had no name key.
	 */
	@Override
	public String toString() {
		return name;
	}
}
