package nz.co.alvorio.android.repository;

import java.util.Comparator;

import nz.co.alvorio.android.services.dto.Device;

public final class DeviceCurrentComparator<T> implements Comparator {
    // Orders devices by whether they are the current device
    @Override
    public final int compare(Object x, Object y) {
        // Inverting the flags makes the current device sort first, since false orders before true.
        return Boolean.compare(!((Device) x).getCurrentDevice(), !((Device) y).getCurrentDevice());
    }
}
