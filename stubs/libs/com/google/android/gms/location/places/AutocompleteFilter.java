// Stand-in for Google Play services' AutocompleteFilter: limits the place search to one country
// (ISO 3166-1 alpha-2 code, e.g. "IN"). PlaceAutocomplete.IntentBuilder.setFilter passes it on.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
    private final String country;

    private AutocompleteFilter(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public static final class Builder {
        private String country;

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(country);
        }
    }
}
