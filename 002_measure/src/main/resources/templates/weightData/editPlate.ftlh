<#import "/common/macros.ftlh" as m>
<@m.page title="修正过车数据">
<p><a href="/weightData/snap?carType=2&id=${weightData.id}">查看详情</a></p>
<@m.form action="/weightData/doEditPlate" fields=[["plateNumber","车牌"],["axelCount","轴数"]] values=weightData>
<input type="hidden" name="plateBase64">
<p><label>车牌图片 <input type="file" accept="image/jpeg" onchange="const r = new FileReader(); r.onload = () => this.form.elements.plateBase64.value = r.result; r.readAsDataURL(this.files[0]);"></label></p>
</@m.form>
</@m.page>
