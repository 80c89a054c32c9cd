/*
 * Resolves variable events. An event with a source returns that source; otherwise its factor is
 * looked up in a map keyed by name, then its transformer class in a map keyed by Class. The apply
 * methods create both maps on first use; dispose clears and drops them.
 */
package com.fs.bean.gener;

import com.fs.interfaces.DisposeInterface;

import java.util.HashMap;
import java.util.Map;

//BEGINGEN IGNORE
public class VariableAdapter implements VariableInterface,DisposeInterface {
	
	private Map<String,Object> applyer = null;
	private Map<Class,Object> transformer = null;
	/**
	 * Only stored and returned here; parseVariable uses the event's own factor.
	 */
	private String factor = null;
	
	public VariableAdapter() {
		super();
	}	
	/**
	 * Keeps the given map itself, so later applyVariable, clearVariables and dispose change the
	 * caller's map.
	 */
	public VariableAdapter(Map<String,Object> applyer) {
		super();
		this.applyer = applyer;
	}	
	
	public VariableAdapter(String factor) {
		super();
		this.factor = factor;
	}
	@Override
	protected void finalize() throws Throwable {
		dispose();
		super.finalize();
	}	
	
	public void applyTransformer(Class key,Object value) {
		if (transformer==null) {
			transformer = new HashMap<Class,Object>();
		}
		// A null key is ignored, though the map is still created.
		if (key!=null) {
			transformer.remove(key);
			transformer.put(key,value);
		}		
	}	
	public void applyTransformer(Map<Class,Object> transform) {
		if (transform==null) {
			return;
		}
		if (transformer==null) {
			transformer = new HashMap<Class,Object>();
		}		
		transformer.putAll(transform);
	}
	
	public void applyVariable(Map<String,Object> apply) {
		if (apply==null) {
			return;
		}
		if (applyer==null) {
			applyer = new HashMap<String,Object>();
		}		
		applyer.putAll(apply);
	}	
	
	public void applyVariable(String key,Object value) {
		if (applyer==null) {
			applyer = new HashMap<String,Object>();
		}
		if (key!=null) {
			applyer.remove(key);
			applyer.put(key,value);
		}
		
	}

	public void clearTransformers() {		
		if (transformer==null) {
			return;
		}
		transformer.clear();		
	}	

	public void clearVariables() {		
		if (applyer==null) {
			return;
		}
		applyer.clear();		
	}

	public void dispose() {
		if (applyer!=null) {
			applyer.clear();
		}
		if (transformer!=null) {
			transformer.clear();
		}
		applyer = null;
		transformer = null;
		factor = null;
	}

	public String getFactor() {
		return factor;
	}	
	
	public Object parseVariable(VariableEvent event) {
		if (event!=null) {			
			if (event.getSource()==null) {
				// test apply map
				if (applyer!=null) {
					Object result = applyer.get(event.getFactor());
					// containsKey separates a key stored with null, which returns null and stops,
					// from an absent key, which falls through to the transformers.
					if (applyer.containsKey(event.getFactor())) {
						return result;
					}
				}				
				//  test transformer
				if (transformer!=null) {
					Object result = transformer.get(event.getTransformer());
					if (transformer.containsKey(event.getTransformer())) {
						return result;
					}
				}
			}
			// With no source and no match in either map, this is null.
			return event.getSource();			 
		}
		return null;
	}
	
	public void removeTrasformer(Class key) {
		if (transformer==null) {
			return;
		}
		if (key!=null) {
			transformer.remove(key);
		}
	}
	
	public void removeVariable(String key) {
		if (applyer==null) {
			return;
		}
		if (key!=null) {
			applyer.remove(key);
		}
		
	}
	
	public void setFactor(String factor) {
		this.factor = factor;
	}	
}
//ENDGEN IGNORE
//VSS IGNORE
