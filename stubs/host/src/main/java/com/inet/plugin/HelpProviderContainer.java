// Stand-in for the host: collects the help providers of the plug-ins.
package com.inet.plugin;

import com.inet.plugin.help.HelpProviderImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HelpProviderContainer
{
    private final List<HelpProviderImpl> providers = new CopyOnWriteArrayList<>();

    public void add( HelpProviderImpl provider )
    {
        providers.add( provider );
    }

    public List<HelpProviderImpl> getProviders()
    {
        return providers;
    }
}
