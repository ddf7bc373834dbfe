// Replacement for me.goldze.mvvmhabit (customised variant, not served): a command taking a value.
package me.goldze.mvvmhabit.binding.command;

public interface BindingConsumer<T> {
    void call(T t);
}
