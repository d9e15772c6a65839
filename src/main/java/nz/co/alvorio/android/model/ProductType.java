package nz.co.alvorio.android.model;

import java.io.Serializable;

import json.JsonName;

public enum ProductType implements Serializable {
    @JsonName(value = "special") special,
    @JsonName(value = "nominated") nominated,
    @JsonName(value = "everyday") everyday,
    @JsonName(value = "powerpack") powerpack
}
