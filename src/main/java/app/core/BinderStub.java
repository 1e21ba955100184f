/*
 * Abstract base that joins Android's Binder with IInterface and adds no members of its own.
 */
package app.core;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub extends Binder implements IInterface
{
}
