package app.core;

import java.util.List;

import mivaren.com.hdfc.models.server_responses.Inventory;

/** One bin of the inventory screen: the bin's name and the parts stored in it. */
public class InventoryHeadPart {
    private String binName;
    private List<Inventory> inventoryList;

    public String getBinName() {
        return binName;
    }

    public void setBinName(String binName) {
        this.binName = binName;
    }

    public List<Inventory> getInventoryList() {
        return inventoryList;
    }

    public void setInventoryList(List<Inventory> inventoryList) {
        this.inventoryList = inventoryList;
    }
}
