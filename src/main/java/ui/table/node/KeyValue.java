/*
 * Holds a mutable pair of strings.
 */
package ui.table.node;

public class KeyValue{
    
    private String key;
    private String value;
    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
    
    public String getValue(){
        return value;
    }
    
    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }
    
    @Override
    public String toString(){
        return this.value;
    }
}
