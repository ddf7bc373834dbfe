// Replacement for me.goldze.mvvmhabit (customised variant, not served): a command without a value.
package me.goldze.mvvmhabit.binding.command;

public interface BindingAction {
    void call();
}
