// Stand-in for the host: marks a class whose objects are written as JSON.
package com.inet.annotations;

public @interface JsonData
{
}
