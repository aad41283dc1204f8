/*
 * Immutable pairing of a brand with one of its models, holding both codes and names plus an
 * optional classpath path to the brand's icon. getIconPath exposes that path as an Optional.
 * getImageIcon turns it into an icon and falls back to the shared not-available logo from Main.
 * Equality and hashing use the two codes and the two names, never the icon path.
 */
package pellenia.core.model;

import java.io.Serializable;
import java.net.URL;
import java.util.Optional;

import javax.swing.ImageIcon;

import pellenia.Main;
import pellenia.core.model.interfaces.IBrand;
import pellenia.core.model.interfaces.IModel;

public class BrandModel implements IBrand, IModel, Serializable {

    private static final long serialVersionUID = -7246592150909835771L;

    private final Integer     modelCode;
    private final String      modelName;
    private final Integer     brandCode;
    private final String      brandName;
    private final String      brandIconPath;

    public static final int   ICON_HEIGHT = 110;


    public BrandModel (final Integer brandCode,
                       final String brandName,
                       final String brandIconPath,
                       final Integer modelCode,
                       final String modelName) {

        this.modelCode = modelCode;
        this.modelName = modelName;
        this.brandCode = brandCode;
        this.brandName = brandName;
        this.brandIconPath = brandIconPath;

    }


    @Override
    public Integer getModelCode () {
        return this.modelCode;
    }


    @Override
    public String getModelName () {
        return this.modelName;
    }


    @Override
    public Integer getBrandCode () {
        return this.brandCode;
    }


    @Override
    public String getBrandName () {
        return this.brandName;
    }


    @Override
    public Optional<String> getIconPath () {
        return Optional.ofNullable(this.brandIconPath);
    }


    public final ImageIcon getImageIcon () {

        // Returns the fallback logo both when no path is set and when the path resolves to no
        // resource. getResource resolves a path without a leading slash relative to this class's
        // package, and a path with a leading slash from the classpath root.
        final Optional<String> iPath = Optional.ofNullable(this.brandIconPath);
        if (iPath.isPresent()) {
            final Optional<URL> path = Optional.ofNullable(this.getClass().getResource(this.brandIconPath));
            if (path.isPresent()) {
                // A new icon is created on every call; nothing is cached.
                return new ImageIcon(path.get());
            }
            return Main.LOGO_NOT_AVAILABLE;

        }
        return Main.LOGO_NOT_AVAILABLE;

    }



    @Override
    public int hashCode () {
        // Example with brand code 1, model code 2 and null names: 7*1+1 = 8, 8*7+0 = 56, 56*7+2 =
        // 394, 394*7+0 = 2758.
        final int prime = 7;
        int result = 1;
        result = prime * result + (this.brandCode == null ? 0 : this.brandCode.hashCode());
        result = prime * result + (this.brandName == null ? 0 : this.brandName.hashCode());
        result = prime * result + (this.modelCode == null ? 0 : this.modelCode.hashCode());
        result = prime * result + (this.modelName == null ? 0 : this.modelName.hashCode());
        return result;
    }


    @Override
    public boolean equals (final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof BrandModel)) {
            return false;
        }
        final BrandModel other = (BrandModel) obj;
        if (this.brandCode == null) {
            if (other.brandCode != null) {
                return false;
            }
        } else if (!this.brandCode.equals(other.brandCode)) {
            return false;
        }
        if (this.brandName == null) {
            if (other.brandName != null) {
                return false;
            }
        } else if (!this.brandName.equals(other.brandName)) {
            return false;
        }
        if (this.modelCode == null) {
            if (other.modelCode != null) {
                return false;
            }
        } else if (!this.modelCode.equals(other.modelCode)) {
            return false;
        }
        if (this.modelName == null) {
            if (other.modelName != null) {
                return false;
            }
        } else if (!this.modelName.equals(other.modelName)) {
            return false;
        }
        return true;
    }


    @Override
    public String toString () {
        return "BrandModel [modelCode=" + this.modelCode + ", modelName=" + this.modelName + ", brandCode="
               + this.brandCode + ", brandName=" + this.brandName + ", brandIconPath=" + this.brandIconPath + "]";
    }

}
