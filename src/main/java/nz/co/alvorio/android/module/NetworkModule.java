/*
 * Stateless type that is handed to the network factories, which store it as is.
 */
package nz.co.alvorio.android.module;

public final class NetworkModule
{
}
